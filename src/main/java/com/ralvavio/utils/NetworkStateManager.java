package com.ralvavio.utils;

import android.content.Context;

/**
 * Keeps the logged-in user's programme bookings in step with the portal while a mobile user is logged in
 * (UserLoginManager starts and stops it).
 */
public class NetworkStateManager {

	private static NetworkStateManager mInstance;

	final Context context;
	boolean started;

	private NetworkStateManager(Context context) {
		this.context = context;
	}

	public static synchronized NetworkStateManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetworkStateManager(context.getApplicationContext());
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
