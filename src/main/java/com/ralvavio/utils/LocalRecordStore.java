/*
 * Keeps two lists, live programmes and VOD titles, as Gson JSON arrays under two keys of the
 * "playRecords" preferences file. Each change reads the whole list, edits it in memory and writes
 * it all back, so the stored text is the only state and no list is cached between calls.
 */
package com.ralvavio.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.zjsm.VOD;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The play records of a user who is not logged in, kept on this device, the latest first.
 */
public class LocalRecordStore {

	private static final String EPG = "epgRecords", VOD_KEY = "vodRecords";

	private static LocalRecordStore mInstance;

	private final SharedPreferences prefs;

	private LocalRecordStore(Context context) {
		prefs = context.getSharedPreferences("playRecords", Context.MODE_PRIVATE);
	}

	public static synchronized LocalRecordStore getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LocalRecordStore(context.getApplicationContext());
		}
		return mInstance;
	}

	private <T> List<T> read(String key, Type type) {
		// A missing key reads as "[]", so a fresh device gets an empty list; a null from Gson also
		// becomes an empty list, so callers can always add to the result.
		List<T> list = new Gson().fromJson(prefs.getString(key, "[]"), type);
		return list == null ? new ArrayList<T>() : list;
	}

	public List<Epg> getEpgRecords() {
		return read(EPG, new TypeToken<ArrayList<Epg>>() {}.getType());
	}

	public List<VOD> getVodRecords() {
		return read(VOD_KEY, new TypeToken<ArrayList<VOD>>() {}.getType());
	}

	private static String now() {
		return new SimpleDateFormat(DateUtils.DATE_TIME, Locale.CHINA).format(new Date());
	}

	/** Records a play of the programme now; an earlier record of it goes. */
	public void addEpgRecord(Epg epg) {
		List<Epg> records = getEpgRecords();
		// Removing any earlier entry with the same id before inserting at index 0 keeps one record
		// per programme and moves a replay to the top: with [B, A, C] stored, playing A again
		// gives [A, B, C].
		remove(records, epg.getId());
		// The object passed in is stamped, so the caller's Epg carries the play time too.
		epg.setPlayTime(now());
		records.add(0, epg);
		prefs.edit().putString(EPG, new Gson().toJson(records)).commit();
	}

	public void addVodRecord(VOD vod) {
		List<VOD> records = getVodRecords();
		remove(records, vod.getCode());
		vod.setPlayTime(now());
		records.add(0, vod);
		prefs.edit().putString(VOD_KEY, new Gson().toJson(records)).commit();
	}

	/**
	 * Drops every entry whose id matches, an Epg by getId and anything else by VOD getCode; id
	 * must not be null, as equals is called on it.
	 */
	private static void remove(List<?> records, String id) {
		for (Iterator<?> i = records.iterator(); i.hasNext();) {
			Object record = i.next();
			if (id.equals(record instanceof Epg ? ((Epg) record).getId() : ((VOD) record).getCode())) {
				i.remove();
			}
		}
	}

	public void removeEpgRecord(String id) {
		List<Epg> records = getEpgRecords();
		remove(records, id);
		prefs.edit().putString(EPG, new Gson().toJson(records)).commit();
	}

	public void removeVodRecord(String id) {
		List<VOD> records = getVodRecords();
		remove(records, id);
		prefs.edit().putString(VOD_KEY, new Gson().toJson(records)).commit();
	}
}
