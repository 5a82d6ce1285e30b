package com.ralvavio.adplug.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvavio.adplug.util.ImageUtil;

import java.io.File;
import java.io.IOException;

/**
 * The pictures of ADManager's ads, in ImageUtil's folder (so the context is not needed).
 */
public class PicManager {

	private static PicManager mInstance;

	public static synchronized PicManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PicManager();
		}
		return mInstance;
	}

	public Bitmap getImageFromUrl(String url) throws IOException {
		return ImageUtil.loadImageFromUrl(url);
	}

	public boolean saveImage(String url, Bitmap bitmap) {
		try {
			ImageUtil.saveBitmap(url, bitmap);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** The saved picture of the link, or null. */
	public Bitmap getPicturebyName(String picLink) {
		File file = ImageUtil.getFile(picLink);
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}
}
