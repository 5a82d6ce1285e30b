package com.ralvavio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the current account ("admin" when there is no mobile user) and its session token.
 */
public class AccountSaver {

	private static AccountSaver mInstance;

	private final SharedPreferences prefs;

	private AccountSaver(Context context) {
		prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
	}

	public static synchronized AccountSaver getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AccountSaver(context.getApplicationContext());
		}
		return mInstance;
	}

	public void saveAccount(String account, String token) {
		prefs.edit().putString("account", account).putString("token", token).commit();
	}
}
