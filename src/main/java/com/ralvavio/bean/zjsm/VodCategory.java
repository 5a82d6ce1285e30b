package com.ralvavio.bean.zjsm;

import java.util.List;

/**
 * A VOD category of a menu; its keywords are the page's chips.
 */
public class VodCategory {

	private String code;
	private String name;
	private String menuCode;
	private List<String> keywords;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public List<String> getKeywords() {
		return keywords;
	}
}
