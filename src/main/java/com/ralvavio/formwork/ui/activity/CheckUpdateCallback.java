/*
 * Handles the version list for SettingWifiActivity. UpgradeUtil picks a newer version from the
 * list, and the check row shows the result. A dialog offers the update when the check was started
 * by hand or the version is mandatory. The manual flag also decides whether failures and "already
 * latest" are toasted.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.SoftWare;
import com.ralvavio.service.callback.UpGradeListener;
import com.ralvavio.utils.UpgradeUtil;

import java.util.List;

/**
 * The version check: the row says whether a newer version exists; a check on tap, or a mandatory
 * update, also offers it in a dialog.
 */
class CheckUpdateCallback implements UpGradeListener {

	final SettingWifiActivity activity;
	private final boolean manual;

	CheckUpdateCallback(SettingWifiActivity activity, boolean manual) {
		this.activity = activity;
		this.manual = manual;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		// A background check fails silently; only a check the user started reports the code.
		if (manual) {
			activity.showMessage("检查更新失败(" + code + ")");
		}
	}

	@Override
	public void onExection(Exception e) {
		if (manual) {
			activity.showMessage("检查更新失败，请检查网络");
		}
	}

	@Override
	public void onSuccess(List<SoftWare> list) {
		SoftWare ware = UpgradeUtil.findNewVersion(activity, list);
		if (ware == null) {
			activity.showCheckResult(true, activity.latestVersionText);
			if (manual) {
				activity.showMessage(activity.alreadyLatestText);
			}
			return;
		}
		activity.softwareInfo = ware;
		activity.showCheckResult(false, activity.newVersionText + "V" + ware.getVersionName());
		boolean mandatory = UpgradeUtil.isForceUpdate(activity, ware);
		// A mandatory version shows the dialog even on a background check, and the mandatory flag
		// is passed on to the dialog.
		if (manual || mandatory) {
			activity.showUpdateDialog(ware, "发现新版本 V" + ware.getVersionName() + "，是否更新？", "立即更新",
					"以后再说", mandatory);
		}
	}
}
