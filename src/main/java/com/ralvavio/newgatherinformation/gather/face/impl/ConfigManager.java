package com.ralvavio.newgatherinformation.gather.face.impl;

import android.content.Context;

/**
 * The information gathering's settings: the ICS portal's address, from the portal configuration.
 */
public class ConfigManager {

	private static ConfigManager mInstance;

	/** The ICS portal, null until the portal configuration has given it. */
	public static String PORTAL_ADDRESS;

	public static synchronized ConfigManager getInstent(Context context) {
		if (mInstance == null) {
			mInstance = new ConfigManager();
		}
		return mInstance;
	}

	public void initPrtal(String icsUrl) {
		PORTAL_ADDRESS = icsUrl;
	}
}
