package com.ralvavio.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's settings in the default preferences, with the portal configuration's address.
 */
public class PreferenceUtil {

	/** Whether the app has not yet shown its guide. */
	public static final String KEY_FIRST_START = "firstStart";

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}
}
