package com.ralvavio.player.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvavio.service.net.INetSystemManager;
import com.ralvavio.utils.FirstTipStore;
import com.ralvavio.utils.UpgradeDownloader;
import com.ralvavio.utils.VersionUtils;

import java.io.File;

/**
 * The player's clock: this device's, corrected by its difference from the portal's. Also the
 * automatic upgrade at start.
 */
public class PlayerUtil {

	/** How far back the live bar reaches. */
	public static final int TIMESHIFT_MINUTES = 120;

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis() + INetSystemManager.DIFF_TIME;
	}

	/** Where the live bar starts. */
	public static long getTimeshiftStartTime() {
		return getCurrentTimeMillis() - TIMESHIFT_MINUTES * 60000L;
	}

	/**
	 * The automatic upgrade: when the last version check found the update mandatory (FirstTipStore
	 * "isForceUpdate") and its package has downloaded in full, it goes to the installer at once.
	 */
	public static void autoUpgrade(Context context) {
		UpgradeDownloader downloader = UpgradeDownloader.getInstance(context);
		File apk = downloader.getApkFile();
		if (FirstTipStore.getInstance(context).getInt("isForceUpdate", 0) == 1
				&& downloader.getVersion(apk) > VersionUtils.getVersionCode(context)) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
