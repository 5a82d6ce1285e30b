package com.ralvavio.bean;

/**
 * A poster of the home carousel ("slideshowList"). imageResId is a local drawable, 0 for a
 * poster from the portal.
 */
public class SlideShow {

	private String name;
	private String imageLink;
	private int imageResId;

	public String getName() {
		return name;
	}

	public String getImageLink() {
		return imageLink;
	}

	public int getImageResId() {
		return imageResId;
	}
}
