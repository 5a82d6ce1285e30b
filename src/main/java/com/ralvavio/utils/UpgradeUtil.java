package com.ralvavio.utils;

import android.content.Context;

import com.ralvavio.bean.SoftWare;

import java.util.List;

/**
 * Compares the portal's released versions with the installed one.
 */
public class UpgradeUtil {

	/** The newest version above the installed one, or null when the app is up to date. */
	public static SoftWare findNewVersion(Context context, List<SoftWare> list) {
		SoftWare newest = null;
		int current = VersionUtils.getVersionCode(context);
		if (list != null) {
			for (SoftWare ware : list) {
				if (ware.getVersionCode() > current
						&& (newest == null || ware.getVersionCode() > newest.getVersionCode())) {
					newest = ware;
				}
			}
		}
		return newest;
	}

	/** Whether the installed version is below the one from which the new version is a must. */
	public static boolean isForceUpdate(Context context, SoftWare ware) {
		return VersionUtils.getVersionCode(context) < ware.getForceUpgradeVersion();
	}
}
