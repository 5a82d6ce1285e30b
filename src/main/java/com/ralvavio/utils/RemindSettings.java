/*
 * Stores one flag under "remindEveryTime" in the same "pangea" preferences file that FirstTipStore
 * uses.
 */
package com.ralvavio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Wi-Fi reminder mode: true to remind every time, false only once.
 */
public class RemindSettings {

	private static final String KEY_REMIND_EVERY_TIME = "remindEveryTime";

	public static boolean getRemindMode(Context context) {
		// With nothing stored yet, the mode is every time.
		return prefs(context).getBoolean(KEY_REMIND_EVERY_TIME, true);
	}

	public static void setRemindMode(Context context, boolean everyTime) {
		prefs(context).edit().putBoolean(KEY_REMIND_EVERY_TIME, everyTime).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("pangea", Context.MODE_PRIVATE);
	}
}
