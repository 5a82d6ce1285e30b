/*
 * Downloads the update named by the extra "software", shows its progress, and hands the finished
 * package to the system installer. onCreate builds an AppUpDateInfo from the SoftWare, registers
 * this screen as the DownLoadManager's listener, and starts the load. onProgress, onFinish and
 * onFail then update the bar and the text, and onDestroy stops the load.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.AppUpDateInfo;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.update.server.DownLoadManager;
import com.ralvavio.utils.ActivityCollector;

import java.io.File;

/**
 * Downloads the update (the extra "software") and shows how far it has got; the package then goes
 * to the installer.
 */
public class UpgradeActivity extends BaseActivity implements DownLoadManager.OnDownLoadListener {

	private TextView progressText;
	private ProgressBar progressBar;
	private DownLoadManager downloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		ActivityCollector.getInstance().addActivity(this);
		progressText = (TextView) findViewById(R.id.upgrade_text);
		progressBar = (ProgressBar) findViewById(R.id.upgrade_progress);
		// The extra must be present, because ware is read with no null check.
		SoftWare ware = (SoftWare) getIntent().getSerializableExtra("software");
		AppUpDateInfo info = new AppUpDateInfo();
		info.setAppVersion(ware.getVersionCode());
		info.setPackageName(ware.getPackageName());
		info.setDownloadAddr(ware.getDownloadLink());
		downloadManager = DownLoadManager.getInstance(this);
		downloadManager.setDownLoadListener(this);
		// Shows 0 percent before the first progress report arrives.
		onProgress(0);
		downloadManager.startLoading(info);
	}

	@Override
	public void onProgress(int percent) {
		progressBar.setProgress(percent);
		progressText.setText(getString(R.string.upgrade_progress, percent));
	}

	@Override
	public void onFinish(File apk) {
		progressBar.setProgress(100);
		progressText.setText(R.string.upgrade_done);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type is the Android package type, so ACTION_VIEW opens the package in the
		// system installer.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	public void onFail() {
		// The bar keeps the last percentage reached; only the text changes.
		progressText.setText(R.string.upgrade_failed);
	}

	@Override
	protected void onDestroy() {
		downloadManager.stopLoading();
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
