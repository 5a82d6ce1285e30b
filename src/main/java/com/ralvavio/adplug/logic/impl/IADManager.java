package com.ralvavio.adplug.logic.impl;

import com.ralvavio.adplug.logic.callback.GetAdInfoFromLogicListener;
import com.ralvavio.service.callback.ad.GetUserGroupListener;

/**
 * The ad logic. The user and device values are static, so every caller shares one login.
 */
public abstract class IADManager {

	/** The user group that the ad server gave; null until a login succeeds. */
	public static String GROUPID = null;
	public static String USER_TOKEN = null;
	public static String USER_DEVID = null;
	public static String USER_DEVTYPE = null;
	public static String USER_SCREENWIDTH = null;
	public static String USER_SCREENHEIGHT = null;

	public abstract void getAdInfo(String adCode, String assetID, String assetName, String groupID,
			String assetType, int connTimeout, int soTimeout, GetAdInfoFromLogicListener listener);

	public abstract boolean cancelReq(String key);

	public abstract void cancelReq();

	public abstract void getGroupID(String token, String devID, String devType, String screenWidth,
			String screenHeight, GetUserGroupListener listener);

	public abstract void getGroupID(GetUserGroupListener listener);

	public abstract boolean isAdLogin();

	public abstract String getUSER_TOKEN();

	public abstract void setUSER_TOKEN(String token);

	public abstract String getUSER_DEVTYPE();

	public abstract void setUSER_DEVTYPE(String devType);
}
