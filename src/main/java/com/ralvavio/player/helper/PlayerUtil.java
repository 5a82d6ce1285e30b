package com.ralvavio.player.helper;

import com.ralvavio.service.net.INetSystemManager;

/**
 * The player's clock: this device's, corrected by its difference from the portal's.
 */
public class PlayerUtil {

	/** How far back the live bar reaches. */
	public static final int TIMESHIFT_MINUTES = 120;

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis() + INetSystemManager.DIFF_TIME;
	}

	/** Where the live bar starts. */
	public static long getTimeshiftStartTime() {
		return getCurrentTimeMillis() - TIMESHIFT_MINUTES * 60000L;
	}
}
