package com.ralvavio.bean.zjsm;

/**
 * A hospital whose page and programmes the app shows.
 */
public class Hospital {

	private String name;
	private String urlLink;

	public String getName() {
		return name;
	}

	public String getUrlLink() {
		return urlLink;
	}
}
