/*
 * Maps advertising position codes to integer flags and back. The two parallel arrays AD_POS_CODE
 * and AD_POS_CODE_FLAG pair their entries by index. Each lookup method scans one array linearly
 * and returns the entry at the same index in the other.
 */
package com.ralvavio.adplug.common;

import com.zero.tools.debug.Logs;

/**
 * <p>
 * summary：广告位码表
 * </p>
 */
public class AdPosCode {

	/**
	 * Each flag equals the index of its code in the arrays below, from 0 to 15.
	 */
	public static final String STB_BOOT_IMAGE = "STB_BOOT_IMAGE";
	public static final int STB_BOOT_IMAGE_FLAG = 0;
	
	public static final String STB_CHANNEL_INFO_BANNER = "STB_CHANNEL_INFO_BANNER";
	public static final int STB_CHANNEL_INFO_BANNER_FLAG = 1;
	
	public static final String STB_CHANGE_CHANNEL = "STB_CHANGE_CHANNEL";
	public static final int STB_CHANGE_CHANNEL_FLAG = 2;
	
	public static final String STB_VOLUME_BANNER = "STB_VOLUME_BANNER";
	public static final int STB_VOLUME_BANNER_FLAG = 3;
	
	public static final String STB_LEFT_TOP_KAKARI = "STB_LEFT_TOP_KAKARI";
	public static final int STB_LEFT_TOP_KAKARI_FLAG = 4;
	
	public static final String STB_RIGHT_TOP_KAKARI = "STB_RIGHT_TOP_KAKARI";
	public static final int STB_RIGHT_TOP_KAKARI_FLAG = 5;
	
	public static final String STB_LEFT_BOTTOM_KAKARI = "STB_LEFT_BOTTOM_KAKARI";
	public static final int STB_LEFT_BOTTOM_KAKARI_FLAG = 6;
	
	public static final String STB_RIGHT_BOTTOM_KAKARI = "STB_RIGHT_BOTTOM_KAKARI";
	public static final int STB_RIGHT_BOTTOM_KAKARI_FLAG = 7;
	
	public static final String STB_VOD_HEAD_PATCH = "STB_VOD_HEAD_PATCH";
	public static final int STB_VOD_HEAD_PATCH_FLAG = 8;
	
	public static final String STV_VOD_PAUSE = "STV_VOD_PAUSE";
	public static final int STV_VOD_PAUSE_FLAG = 9;
	
	public static final String STB_VOD_TAIL_PATCH = "STB_VOD_TAIL_PATCH";
	public static final int STB_VOD_TAIL_PATCH_FLAG = 10;
	
	
	public static final String STB_SOTV_HEAD_PATCH = "STB_SOTV_HEAD_PATCH";
	public static final int STB_SOTV_HEAD_PATCH_FLAG = 11;
	
	public static final String STB_SOTV_PAUSE = "STB_SOTV_PAUSE";
	public static final int STB_SOTV_PAUSE_FLAG = 12;
	
	public static final String STB_SOTV_TAIL_PATCH = "STB_SOTV_TAIL_PATCH";
	public static final int STB_SOTV_TAIL_PATCH_FLAG = 13;
	
	public static final String PANGEA_PHONE_VOD_PAUSE = "PANGEA_PHONE_VOD_PAUSE";
	public static final int PANGEA_PHONE_VOD_PAUSE_FLAG = 14;
	
	public static final String PANGEA_PHONE_VOD_HEAD_PATCH = "PANGEA_PHONE_VOD_HEAD_PATCH";
	public static final int PANGEA_PHONE_VOD_HEAD_PATCH_FLAG = 15;
	
	/**
	 * Must keep the same length and order as AD_POS_CODE_FLAG. A code added here without its flag
	 * at the same index breaks both lookups.
	 */
	public static final String 	AD_POS_CODE [] = {
		STB_BOOT_IMAGE, 
		STB_CHANNEL_INFO_BANNER, 
		STB_CHANGE_CHANNEL, 
		STB_VOLUME_BANNER, 
		STB_LEFT_TOP_KAKARI, 
		STB_RIGHT_TOP_KAKARI, 
		STB_LEFT_BOTTOM_KAKARI, 
		STB_RIGHT_BOTTOM_KAKARI, 
		STB_VOD_HEAD_PATCH, 
		STV_VOD_PAUSE, 
		STB_VOD_TAIL_PATCH,
		STB_SOTV_HEAD_PATCH,
		STB_SOTV_PAUSE,
		STB_SOTV_TAIL_PATCH,
		PANGEA_PHONE_VOD_PAUSE,
		PANGEA_PHONE_VOD_HEAD_PATCH};
	
	/**
	 * The value at index i here is the flag for AD_POS_CODE[i].
	 */
	public static final int AD_POS_CODE_FLAG [] = {
		STB_BOOT_IMAGE_FLAG, 
		STB_CHANNEL_INFO_BANNER_FLAG, 
		STB_CHANGE_CHANNEL_FLAG, 
		STB_VOLUME_BANNER_FLAG, 
		STB_LEFT_TOP_KAKARI_FLAG, 
		STB_RIGHT_TOP_KAKARI_FLAG, 
		STB_LEFT_BOTTOM_KAKARI_FLAG, 
		STB_RIGHT_BOTTOM_KAKARI_FLAG, 
		STB_VOD_HEAD_PATCH_FLAG, 
		STV_VOD_PAUSE_FLAG, 
		STB_VOD_TAIL_PATCH_FLAG,
		STB_SOTV_HEAD_PATCH_FLAG,
		STB_SOTV_PAUSE_FLAG,
		STB_SOTV_TAIL_PATCH_FLAG,
		PANGEA_PHONE_VOD_PAUSE_FLAG,
		PANGEA_PHONE_VOD_HEAD_PATCH_FLAG};

	
	/**
	 * 根据广告代码获取广告位标识
	 * 
	 * @param adPosCode
	 *            广告代码
	 * @return 广告位标识，未找到时返回 -1
	 */
	public static int getAdPosFlag(String adPosCode) {
		for (int i = 0; i < AD_POS_CODE.length; i++) {
			// Calling equals on the array entry means a null argument never matches and yields -1.
			if (AD_POS_CODE[i].equals(adPosCode)) {
				return AD_POS_CODE_FLAG[i];
			} else {
				// Logs once for every entry before the match. For example, "STB_VOLUME_BANNER"
				// logs three lines and then returns 3, while an unknown code logs sixteen lines.
				Logs.i("error code=" + adPosCode);
			}
		}
		// Reached for null or for any code not in the table.
		return -1;
	}
	
	/**
	 * 根据广告标识获取广告代码
	 * 
	 * @param adPosFlag
	 *            广告标识
	 * @return 广告代码，未找到时返回 null
	 */
	public static String getAdPosByFlag(int adPosFlag) {
		for (int i = 0; i < AD_POS_CODE_FLAG.length; i++) {
			// With flags from 0 to 15, a flag of 16 or any negative value matches nothing.
			if (adPosFlag == AD_POS_CODE_FLAG[i]) {
				return AD_POS_CODE[i];
			} else {
				// As in the code lookup, this logs for every entry passed over, not just on a
				// miss.
				Logs.i("error adPosFlag=" + adPosFlag);
			}
		}
		// Callers must check for null when the flag is unknown.
		return null;
	}
	
}
