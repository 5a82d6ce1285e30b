package com.ralvavio.player.model;

/**
 * A day of the playbill: its date ("yyyy-MM-dd"), weekday and tab title.
 */
public class DayItem {

	private final String date;
	private final String week;
	private final String title;

	public DayItem(String date, String week, String title) {
		this.date = date;
		this.week = week;
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public String getWeek() {
		return week;
	}

	public String getTitle() {
		return title;
	}
}
