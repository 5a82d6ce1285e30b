/*
 * Streams the update package from its download address into the manager's apk file and reports
 * each chunk's percent and the end through the manager, which posts them to the main thread.
 */
package com.ralvavio.update.server;

import com.ralvavio.bean.AppUpDateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download, run on a thread of its own; it ends early once the manager has stopped it.
 */
class DownLoadTask implements Runnable {

	final DownLoadManager manager;
	private final AppUpDateInfo info;

	DownLoadTask(DownLoadManager manager, AppUpDateInfo info) {
		this.manager = manager;
		this.info = info;
	}

	@Override
	public void run() {
		File apk = manager.getApkFile(info);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(info.getDownloadAddr()).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			int length = connection.getContentLength();
			long done = 0;
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
				byte[] buffer = new byte[8192];
				// The loop stops once the manager's volatile task no longer refers to this task;
				// later reports are then dropped by report.
				for (int n; manager.task == this && (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					// getContentLength is -1 when unknown, giving 0 percent; otherwise e.g. 8192
					// of 16384 bytes gives 50, and done is a long so done * 100 cannot overflow.
					manager.report(this, length > 0 ? (int) (done * 100 / length) : 0, false, null);
				}
			}
			manager.report(this, 100, true, apk);
		} catch (IOException e) {
			// Any IOException, including either 5000 ms timeout, ends with a null file, which the
			// manager reports as onFail.
			manager.report(this, 0, true, null);
		}
	}
}
