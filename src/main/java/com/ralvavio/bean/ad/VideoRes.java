/*
 * Holds the single link of a video ad, which has a getter but no setter.
 */
package com.ralvavio.bean.ad;

public class VideoRes {

	private String videoLink;

	public String getVideoLink() {
		return videoLink;
	}
}
