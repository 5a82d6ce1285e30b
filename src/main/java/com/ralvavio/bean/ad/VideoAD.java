package com.ralvavio.bean.ad;

/**
 * A video ad: the answer's "videoRes".
 */
public class VideoAD extends Advertisement {

	private VideoRes videoRes;

	public VideoRes getVideoRes() {
		return videoRes;
	}
}
