package com.ralvavio.bean.ad;

/**
 * The device that registers for a user group (the "devInfo" parameter).
 */
public class DevInfo {

	private String devID;
	private String devType;
	private String screenWidth;
	private String screenHeight;

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setScreenHeight(String screenHeight) {
		this.screenHeight = screenHeight;
	}
}
