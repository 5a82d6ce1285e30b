package com.ralvavio.formwork.net.api;

import android.content.Context;

import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;

/**
 * The logged-in user's VOD play records, which the VOD portal keeps as they play.
 */
public class PlayRecordApi {

	private static PlayRecordApi mInstance;

	final NetVODManager vodManager;

	private PlayRecordApi(Context context) {
		vodManager = NetVODManager.getInstance(context);
	}

	public static synchronized PlayRecordApi getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PlayRecordApi(context);
		}
		return mInstance;
	}

	/** count records from the start-th (from 1); the two filters are not used by the portal's list. */
	public void fetchRecords(int start, int count, String startTime, String endTime, int connTimeout,
			int soTimeout, GetVodListCommonListener listener) {
		vodManager.playList(start, count, connTimeout, soTimeout, listener);
	}

	public void deleteRecord(String id, int connTimeout, int soTimeout, UserStateListener listener) {
		vodManager.deletePlay(id, connTimeout, soTimeout, listener);
	}
}
