package com.ralvavio.update.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralvavio.bean.AppUpDateInfo;
import com.ralvavio.update.logic.StorageUtils;

import java.io.File;

/**
 * Downloads an update package, one at a time, to StorageUtils' directory as "<package name>.apk",
 * and tells its listener on the main thread how far it has got and how it ended.
 */
public class DownLoadManager {

	public interface OnDownLoadListener {
		void onProgress(int percent);

		void onFinish(File apk);

		void onFail();
	}

	private static DownLoadManager mInstance;

	final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnDownLoadListener listener;
	/** The download under way, or null. */
	volatile DownLoadTask task;

	private DownLoadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownLoadManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DownLoadManager(context);
		}
		return mInstance;
	}

	public void setDownLoadListener(OnDownLoadListener listener) {
		this.listener = listener;
	}

	public File getApkFile(AppUpDateInfo info) {
		return new File(StorageUtils.getCacheDirectory(context), info.getPackageName() + ".apk");
	}

	/** Starts the download unless one is under way. */
	public void startLoading(AppUpDateInfo info) {
		if (task == null) {
			task = new DownLoadTask(this, info);
			new Thread(task).start();
		}
	}

	/** Stops the download under way; its listener hears no more of it. */
	public void stopLoading() {
		task = null;
	}

	/**
	 * Posts a report of the task: the percent done, or the end with the file (null if it failed).
	 * A stopped task's reports are dropped.
	 */
	void report(final DownLoadTask from, final int percent, final boolean end, final File apk) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (task != from) {
					return;
				}
				if (end) {
					task = null;
				}
				if (listener == null) {
					return;
				}
				if (!end) {
					listener.onProgress(percent);
				} else if (apk != null) {
					listener.onFinish(apk);
				} else {
					listener.onFail();
				}
			}
		});
	}
}
