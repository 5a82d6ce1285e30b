/*
 * On confirm, clears the image loader's memory and disk caches and deletes everything inside the
 * internal and external cache directories, keeping the directories themselves. It then toasts the
 * done string; cancel does nothing.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.res.Resources;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvavio.formwork.listener.CustomDialogListener;
import com.sh.pangea.ui.R;

import java.io.File;

/**
 * The clear-cache dialog: confirming empties the image caches and the app's cache directories.
 */
class ClearCacheCallback implements CustomDialogListener {

	final SettingWifiActivity activity;
	private final Resources res;

	ClearCacheCallback(SettingWifiActivity activity, Resources res) {
		this.activity = activity;
		this.res = res;
	}

	@Override
	public void onConfirm() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		clear(activity.getCacheDir());
		clear(activity.getExternalCacheDir());
		activity.showMessage(res.getString(R.string.clear_cache_done));
	}

	@Override
	public void onCancel() {
	}

	private static void clear(File dir) {
		// Three cases give null and end the recursion here: a null directory (getExternalCacheDir
		// returns null when external storage is unavailable), a failed listing, or a plain file. A
		// plain file is then deleted by its caller.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				clear(file);
				// Children are emptied first because File.delete fails on a directory that is not
				// empty.
				file.delete();
			}
		}
	}
}
