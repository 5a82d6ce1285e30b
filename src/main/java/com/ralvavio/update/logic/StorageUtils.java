package com.ralvavio.update.logic;

import android.content.Context;

import java.io.File;

/**
 * Where the update package goes: the app's external cache, else its own cache.
 */
public class StorageUtils {

	public static File getCacheDirectory(Context context) {
		File dir = context.getExternalCacheDir();
		return dir != null ? dir : context.getCacheDir();
	}
}
