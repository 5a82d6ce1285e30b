package com.ralvavio.bean.ad;

/**
 * An ad of the ad server's AD_INFO answer; the parser sets its type: 1 picture, 2 video.
 */
public class Advertisement {

	private int adType;

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}
}
