package com.ralvavio.bean;

/**
 * A channel of the portal's hot list ("hotChannelList").
 */
public class HotChannel {

	private int serviceID;
	private String name;

	public int getServiceID() {
		return serviceID;
	}

	public String getName() {
		return name;
	}
}
