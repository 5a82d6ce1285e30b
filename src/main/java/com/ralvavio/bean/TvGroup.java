package com.ralvavio.bean;

/**
 * A channel group of the live tab; its type asks for its channels.
 */
public class TvGroup {

	private int type;
	private String name;

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
