package com.ralvavio.adplug.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Ad pictures, downloaded and kept by their link. They live in java.io.tmpdir, which Android sets
 * to the app's cache folder.
 */
public class ImageUtil {

	/** The local copy of the picture at the link. */
	public static File getFile(String picLink) {
		return new File(new File(System.getProperty("java.io.tmpdir"), "adplug"),
				Integer.toHexString(picLink.hashCode()) + ".png");
	}

	/** The picture at the link, or null if it is not a picture. */
	public static Bitmap loadImageFromUrl(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	public static void saveBitmap(String picLink, Bitmap bitmap) throws IOException {
		File file = getFile(picLink);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				throw new IOException("cannot write " + file);
			}
		} finally {
			out.close();
		}
	}
}
