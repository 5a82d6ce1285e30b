package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvavio.update.server.DownLoadManager;

import java.io.File;

/**
 * The update download on the settings screen: the seek bar and the prompt follow it, and the
 * downloaded package goes to the installer.
 */
class DownloadListener implements DownLoadManager.OnDownLoadListener {

	final SettingWifiActivity activity;

	DownloadListener(SettingWifiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percent) {
		activity.updateSeekBar.setVisibility(View.VISIBLE);
		activity.updateSeekBar.setProgress(percent);
		activity.updatePrompt.setText("正在下载 " + percent + "%");
	}

	@Override
	public void onFinish(File apk) {
		activity.updateSeekBar.setProgress(100);
		activity.updatePrompt.setText("下载完成");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

	@Override
	public void onFail() {
		activity.updatePrompt.setText("下载失败，请重试");
	}
}
