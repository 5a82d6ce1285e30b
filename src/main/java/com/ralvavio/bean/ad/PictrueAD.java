package com.ralvavio.bean.ad;

/**
 * A picture ad: the answer's "pictureRes".
 */
public class PictrueAD extends Advertisement {

	private PictureRes pictureRes;

	public PictureRes getPictureRes() {
		return pictureRes;
	}
}
