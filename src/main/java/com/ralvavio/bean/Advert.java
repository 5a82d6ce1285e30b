package com.ralvavio.bean;

import java.io.Serializable;

/**
 * A start-up advert ("adList"). Serializable, as the list goes through an Intent.
 */
public class Advert implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String picLink;
	/** The page that a tap on the advert opens. */
	private String urlLink;
	/** Seconds on screen. */
	private Integer duration;

	public String getName() {
		return name;
	}

	public String getPicLink() {
		return picLink;
	}

	public String getUrlLink() {
		return urlLink;
	}

	public Integer getDuration() {
		return duration;
	}
}
