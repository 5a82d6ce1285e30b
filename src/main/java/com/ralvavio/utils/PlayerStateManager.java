package com.ralvavio.utils;

import android.content.Context;

/**
 * Keeps the logged-in user's favourite channels in step with the portal while a mobile user is logged in
 * (UserLoginManager starts and stops it).
 */
public class PlayerStateManager {

	private static PlayerStateManager mInstance;

	final Context context;
	boolean started;

	private PlayerStateManager(Context context) {
		this.context = context;
	}

	public static synchronized PlayerStateManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PlayerStateManager(context.getApplicationContext());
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
