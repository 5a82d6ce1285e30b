package com.ralvavio.adplug.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvavio.bean.ad.PictrueAD;
import com.ralvavio.bean.ad.UserInfo;

/**
 * ADService's stored values: the user group id and, per ad key, the link of the picture saved.
 */
public class PrmManager {

	private static final String GROUP_ID = "groupID";

	private static PrmManager mInstance;

	private final SharedPreferences prefs;

	private PrmManager(Context context) {
		prefs = context.getSharedPreferences("adplug", Context.MODE_PRIVATE);
	}

	public static synchronized PrmManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PrmManager(context.getApplicationContext());
		}
		return mInstance;
	}

	public boolean isContainGroupID() {
		String groupID = prefs.getString(GROUP_ID, null);
		return groupID != null && !groupID.isEmpty();
	}

	public UserInfo getUserGroupID() {
		UserInfo userInfo = new UserInfo();
		userInfo.setGroupID(prefs.getString(GROUP_ID, null));
		return userInfo;
	}

	public void saveUserGroupID(String userGroupID) {
		prefs.edit().putString(GROUP_ID, userGroupID).commit();
	}

	/** Whether the key's saved picture is this ad's and still there. */
	public boolean hasLoad(String key, PictrueAD ad) {
		String picLink = ad.getPictureRes().getPicLink();
		return picLink.equals(prefs.getString(key, null)) && ImageUtil.getFile(picLink).isFile();
	}

	public void save(String key, PictrueAD ad) {
		prefs.edit().putString(key, ad.getPictureRes().getPicLink()).commit();
	}

	/** The path of the key's saved picture, or null. */
	public String getPicLink(String key) {
		String picLink = prefs.getString(key, null);
		return picLink == null ? null : ImageUtil.getFile(picLink).getPath();
	}
}
