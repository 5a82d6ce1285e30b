package com.ralvavio.service.zjsm.net.impl;

import android.content.Context;

/**
 * The VOD portal client. Like the other portal clients, its session token is static.
 */
public class NetVODManager {

	public static String TOKEN = null;

	final Context mContext;

	private static NetVODManager mInstance = null;

	public NetVODManager(Context context) {
		this.mContext = context;
	}

	public synchronized static NetVODManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetVODManager(context);
		}
		return mInstance;
	}

	public void setToken(String token) {
		TOKEN = token;
	}
}
