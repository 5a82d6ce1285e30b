package com.ralvavio.player.core;

/**
 * The state of the player's channel list, shared by the player and the screens over it.
 */
public class PlayerListHelper {

	private static boolean running;
	private static boolean visible;

	/** Whether the player is on screen. */
	public static boolean isRunning() {
		return running;
	}

	public static void setRunning(boolean isRunning) {
		running = isRunning;
	}

	/** Whether the player shows its channel list. */
	public static void setVisible(boolean isVisible) {
		visible = isVisible;
	}
}
