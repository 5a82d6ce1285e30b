package com.ralvavio.service.uportal.callback;

import com.ralvavio.service.callback.ad.InterNetConnectListener;

/**
 * For the requests whose answer is only a return code.
 */
public interface UserStateListener extends InterNetConnectListener {

	public void onSuccess();
}
