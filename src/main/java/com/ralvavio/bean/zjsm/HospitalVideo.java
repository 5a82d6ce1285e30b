package com.ralvavio.bean.zjsm;

/**
 * Where a hospital's programmes are: type "1" an operator group, "2" a topic, with its code.
 */
public class HospitalVideo {

	private String type;
	private String code;

	public String getType() {
		return type;
	}

	public String getCode() {
		return code;
	}
}
