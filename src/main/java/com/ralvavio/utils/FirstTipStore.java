/*
 * Wraps one private preferences file, "pangea", behind a single process-wide instance; every
 * setter writes at once with commit, so the value is on disk when the call returns.
 */
package com.ralvavio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: the stored login ("mobileNumber", "password" in its encoded form,
 * "mobileNumberLogin") and the one-time tips.
 */
public class FirstTipStore {

	private static FirstTipStore mInstance;

	private final SharedPreferences prefs;

	private FirstTipStore(Context context) {
		prefs = context.getSharedPreferences("pangea", Context.MODE_PRIVATE);
	}

	public static synchronized FirstTipStore getInstance(Context context) {
		if (mInstance == null) {
			// The application context is kept, so the single instance does not hold on to
			// whichever activity first asked for it.
			mInstance = new FirstTipStore(context.getApplicationContext());
		}
		return mInstance;
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// commit writes synchronously on the calling thread, unlike apply.
		prefs.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
