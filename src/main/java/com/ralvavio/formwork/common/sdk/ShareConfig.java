package com.ralvavio.formwork.common.sdk;

/**
 * The share platforms' app keys (placeholders).
 */
public class ShareConfig {

	public static String qqAppId = "qq-app-id";
	public static String qqAppKey = "qq-app-key";
	public static String wxAppId = "wx-app-id";
	public static String wxAppSecret = "wx-app-secret";
}
