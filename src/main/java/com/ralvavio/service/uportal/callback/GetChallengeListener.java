package com.ralvavio.service.uportal.callback;

import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetChallengeListener extends InterNetConnectListener {

	/** The challenge that AppContext.encryptPassword salts the password with. */
	public void onSuccess(String challenge);
}
