/*
 * Stand-in for the com.zero.tools debug library, which no registry serves: logs through
 * android.util.Log under one tag.
 */
package com.zero.tools.debug;

import android.util.Log;

public class Logs {

	private static final String TAG = "Logs";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
