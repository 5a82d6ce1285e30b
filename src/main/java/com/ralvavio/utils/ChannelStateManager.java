package com.ralvavio.utils;

import android.content.Context;

/**
 * Keeps the logged-in user's channel state in step with the portal while a mobile user is logged in
 * (UserLoginManager starts and stops it).
 */
public class ChannelStateManager {

	private static ChannelStateManager mInstance;

	final Context context;
	boolean started;

	private ChannelStateManager(Context context) {
		this.context = context;
	}

	public static synchronized ChannelStateManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ChannelStateManager(context.getApplicationContext());
		}
		return mInstance;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}
}
