/*
 * A mutable account record. The phone number, password, device ID and auth code are set before a
 * request; the nickname and photo link can only be read here.
 */
package com.ralvavio.bean.uportal;

/**
 * A user-portal account: what the requests send, and what queryUserInfo returns.
 */
public class User {

	private String mobilePhone;
	/** Encoded (AppContext.encodePassword) or challenge-encrypted, as the request needs. */
	private String passWord;
	private String deviceID;
	/**
	 * Null until it is set.
	 */
	private String authCode;
	private String nickName;
	private String photoLink;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhotoLink() {
		return photoLink;
	}

	@Override
	public String toString() {
		// Leaves out the password and the auth code, so a logged User shows neither.
		return "User [mobilePhone=" + mobilePhone + ", deviceID=" + deviceID + ", nickName="
				+ nickName + ", photoLink=" + photoLink + "]";
	}
}
