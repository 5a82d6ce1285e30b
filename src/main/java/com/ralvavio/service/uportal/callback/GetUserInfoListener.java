/*
 * Callback for the user-info request. onSuccess gets the parsed user.
 */
package com.ralvavio.service.uportal.callback;

import com.ralvavio.bean.uportal.User;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetUserInfoListener extends InterNetConnectListener {

	public void onSuccess(User user);
}
