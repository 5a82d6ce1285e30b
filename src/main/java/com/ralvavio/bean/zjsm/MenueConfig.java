package com.ralvavio.bean.zjsm;

/**
 * One menu of the VOD home, one tab.
 */
public class MenueConfig {

	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
