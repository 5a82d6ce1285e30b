/*
 * A serializable live channel with its ID, name, logical number, lookback flag, logo link and play
 * link. The ID, name and logical number have setters; the lookback flag and both links can only be
 * read here.
 */
package com.ralvavio.bean;

import java.io.Serializable;

/**
 * A live channel; a play request answers with its play link.
 */
public class Tv implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int logicalNum;
	/** 0: the channel keeps no lookback. */
	private int lookbackFlag;
	private String logoLink;
	private String playLink;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * An int channel number, kept apart from the string id.
	 */
	public int getLogicalNum() {
		return logicalNum;
	}

	public void setLogicalNum(int logicalNum) {
		this.logicalNum = logicalNum;
	}

	public int getLookbackFlag() {
		return lookbackFlag;
	}

	public String getLogoLink() {
		return logoLink;
	}

	public String getPlayLink() {
		return playLink;
	}
}
