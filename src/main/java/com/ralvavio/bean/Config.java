package com.ralvavio.bean;

import java.util.Map;

/**
 * The EPG portal's settings for one region and terminal type ("config").
 */
public class Config {

	private String regionID;
	private String terminalType;
	private Map<String, String> params;

	public String getRegionID() {
		return regionID;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
