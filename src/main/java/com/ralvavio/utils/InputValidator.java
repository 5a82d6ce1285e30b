package com.ralvavio.utils;

/**
 * The checks on what the user types.
 */
public class InputValidator {

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isMobileNumber(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** 6 to 16 letters or digits. */
	public static boolean isPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/** The 6 digits that the portal sends. */
	public static boolean isAuthCode(String authCode) {
		return authCode != null && authCode.matches("\\d{6}");
	}

	/** Chinese characters, letters or digits. */
	public static boolean isNickName(String nickName) {
		return nickName != null && nickName.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
	}

	/** The text trimmed, without control characters other than line breaks. */
	public static String sanitize(String text) {
		return text == null ? "" : text.replaceAll("[\\p{Cntrl}&&[^\\n]]", "").trim();
	}

	/** The index of the first character that a nickname may not hold, -1 if none. */
	public static int indexOfIllegalChar(String nickName) {
		for (int i = 0; i < nickName.length(); i++) {
			if (!isNickName(nickName.substring(i, i + 1))) {
				return i;
			}
		}
		return -1;
	}
}
