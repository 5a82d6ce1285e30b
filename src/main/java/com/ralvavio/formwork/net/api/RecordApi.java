package com.ralvavio.formwork.net.api;

import android.content.Context;

import com.ralvavio.bean.Epg;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.service.uportal.callback.UserStateListener;

/**
 * The logged-in user's live and lookback play records, which the EPG portal keeps as they play.
 */
public class RecordApi {

	private static RecordApi mInstance;

	final NetEpgManager epgManager;

	private RecordApi(Context context) {
		epgManager = NetEpgManager.getInstance(context);
	}

	public static synchronized RecordApi getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new RecordApi(context);
		}
		return mInstance;
	}

	/** The latest count records; the three filters are not used by the portal's list. */
	public void fetchRecords(int connTimeout, int soTimeout, String type, int count, String startTime,
			String endTime, GetEpgsListener listener) {
		epgManager.eventPlayList(count, connTimeout, soTimeout, listener);
	}

	public void deleteRecord(Epg epg, int connTimeout, int soTimeout, UserStateListener listener) {
		epgManager.deleteEventPlay(epg.getId(), connTimeout, soTimeout, listener);
	}
}
