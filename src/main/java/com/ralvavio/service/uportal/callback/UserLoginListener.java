/*
 * Callback for login requests: success delivers the session info string, and the other callbacks
 * are inherited from InterNetConnectListener.
 */
package com.ralvavio.service.uportal.callback;

import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface UserLoginListener extends InterNetConnectListener {

	public void onSuccess(String sessionInfo);// 成功返回sessionInfo

}
