package com.ralvavio.bean.ad;

/**
 * Who an ad is asked for (the "userInfo" parameter).
 */
public class UserInfo {

	private String groupID;
	private String token;

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
