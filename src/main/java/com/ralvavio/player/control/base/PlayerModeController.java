package com.ralvavio.player.control.base;

/**
 * What the player plays: MODE_REQUESTING while a play is asked for, then the mode of the play.
 */
public class PlayerModeController {

	public static final int MODE_REQUESTING = -2, MODE_LIVE = 1, MODE_TIMESHIFT = 2, MODE_LOOKBACK = 3,
			MODE_VOD = 4;

	private static PlayerModeController mInstance;

	private int mode = MODE_REQUESTING;

	public static synchronized PlayerModeController getInstance() {
		if (mInstance == null) {
			mInstance = new PlayerModeController();
		}
		return mInstance;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
