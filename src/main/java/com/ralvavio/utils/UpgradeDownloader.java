package com.ralvavio.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralvavio.bean.AppUpDateInfo;
import com.ralvavio.update.server.DownLoadManager;

import java.io.File;

/**
 * The update package that DownLoadManager leaves in the cache, as the welcome screen sees it: a
 * package counts once it has downloaded in full, as its version is then readable.
 */
public class UpgradeDownloader {

	private static UpgradeDownloader mInstance;

	final Context context;

	private UpgradeDownloader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized UpgradeDownloader getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new UpgradeDownloader(context);
		}
		return mInstance;
	}

	/** Whether the package of this version is in the cache, downloaded in full. */
	public boolean isDownLoaded(AppUpDateInfo info) {
		return getVersion(DownLoadManager.getInstance(context).getApkFile(info)) == info.getAppVersion();
	}

	/** The version code of the package, -1 if it is not there or not whole. */
	public int getVersion(File apk) {
		PackageInfo info = apk.isFile() ? context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0) : null;
		return info == null ? -1 : info.versionCode;
	}

	/** This app's package in the cache. */
	public File getApkFile() {
		AppUpDateInfo info = new AppUpDateInfo();
		info.setPackageName(context.getPackageName());
		return DownLoadManager.getInstance(context).getApkFile(info);
	}

	/**
	 * Readies the downloader once the portals are known: a package of a version up to versionCode
	 * (-1: the installed one) is no update now, and is deleted. The listener, if any, hears the
	 * downloads from then on; no flag is defined yet (0).
	 */
	public void start(int versionCode, int flags, DownLoadManager.OnDownLoadListener listener) {
		File apk = getApkFile();
		if (getVersion(apk) <= (versionCode < 0 ? VersionUtils.getVersionCode(context) : versionCode)) {
			apk.delete();
		}
		if (listener != null) {
			DownLoadManager.getInstance(context).setDownLoadListener(listener);
		}
	}
}
