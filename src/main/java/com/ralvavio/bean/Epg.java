/*
 * A serializable record of one playbill programme. It holds the channel's service ID and name, the
 * title, the date, the start and end times, a time-relative flag with its constants, a lookback
 * playability marker, image and play links, and the last play time for play records. The date,
 * flag and eventFlag fields have getters only, so code using this class cannot change them through
 * it.
 */
package com.ralvavio.bean;

import java.io.Serializable;

/**
 * A programme of a channel's playbill.
 */
public class Epg implements Serializable {

	/**
	 * A fixed value, so serialized forms stay readable after the class changes, as long as its
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Plain int constants for the flag field. A flag that is never set stays 0, which matches none
	 * of them.
	 */
	public static final int FLAG_LOOKBACK = 1, FLAG_LIVE = 2, FLAG_FUTURE = 3;

	private String id;
	private int serviceID;
	private String serviceName;
	private String eventName;
	/** "yyyy-MM-dd" */
	private String date;
	/** "HH:mm" */
	private String startTime;
	private String endTime;
	/** FLAG_LOOKBACK (past), FLAG_LIVE (now) or FLAG_FUTURE. */
	private int flag;
	/** For a past programme: "1" when it can be played back, "0" when not. */
	private String eventFlag = "0";
	private String imageLink;
	private String playLink;
	/** When the user last played it, "yyyy-MM-dd HH:mm:ss" (play records). */
	private String playTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getServiceID() {
		return serviceID;
	}

	public void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}

	/**
	 * SearchResultAdapter shows this as a row's channel name.
	 */
	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Both EpgRecordAdapter and SearchResultAdapter use this as a row's title.
	 */
	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getDate() {
		return date;
	}

	/**
	 * SearchResultAdapter shows this string as it is.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getFlag() {
		return flag;
	}

	public String getEventFlag() {
		return eventFlag;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public String getPlayLink() {
		return playLink;
	}

	public void setPlayLink(String playLink) {
		this.playLink = playLink;
	}

	/**
	 * EpgRecordAdapter reads this for each row, and RecordAdapter passes it to
	 * DateUtils.formatDate with the "HH:mm" pattern.
	 */
	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}
}
