package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.AppUpDateInfo;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.formwork.listener.CustomDialogListener;

/**
 * The update dialog: confirming downloads the new version (DownloadListener shows how far and
 * then opens the installer). A mandatory update has no cancel button; declining keeps this version.
 */
class UpdateDialogCallback implements CustomDialogListener {

	final SettingWifiActivity activity;
	private final SoftWare ware;

	UpdateDialogCallback(SettingWifiActivity activity, SoftWare ware, boolean isMandatory, String label) {
		this.activity = activity;
		this.ware = ware;
	}

	@Override
	public void onConfirm() {
		AppUpDateInfo info = new AppUpDateInfo();
		info.setPackageName(ware.getPackageName());
		info.setDownloadAddr(ware.getDownloadLink());
		activity.downloadManager.startLoading(info);
	}

	@Override
	public void onCancel() {
	}
}
