package com.ralvavio.formwork.config.global;

/**
 * Switches of the app as a whole.
 */
public class AppConfig {

	/** The portal configuration's vodSwitch "close" turns VOD off. */
	public static boolean isVodEnabled = true;
	/** Whether the play records have a VOD tab. */
	public static boolean supportVodRecord = true;
}
