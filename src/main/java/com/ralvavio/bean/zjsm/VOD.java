package com.ralvavio.bean.zjsm;

import java.io.Serializable;

/**
 * A VOD programme; the play request answers with its play link.
 */
public class VOD implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String name;
	private String imageLink;
	private String playLink;
	/** When the user last played it, "yyyy-MM-dd HH:mm:ss" (play records). */
	private String playTime;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getImageLink() {
		return imageLink;
	}

	public String getPlayLink() {
		return playLink;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
