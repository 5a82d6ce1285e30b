package com.ralvavio.formwork.service.manager;

import android.content.Context;

import com.ralvavio.service.zjsm.net.impl.NetVODManager;

/**
 * The app's access to the VOD portal client, NetVODManager.
 */
public class TokenStore {

	private static TokenStore mInstance;

	final NetVODManager vodManager;

	private TokenStore(Context context) {
		vodManager = NetVODManager.getInstance(context);
	}

	public static synchronized TokenStore getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TokenStore(context);
		}
		return mInstance;
	}

	/** The VOD portal's address; the terminal type and region are not sent to it. */
	public void init(String vodUrl, String terminalType, String regionKey) {
		vodManager.init(vodUrl);
	}

	public void saveToken(String token) {
		vodManager.setToken(token);
	}

	public void cancelRequest(String key) {
		vodManager.cancelReq(key);
	}
}
