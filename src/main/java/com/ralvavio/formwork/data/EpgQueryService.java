/*
 * Asks the portal for one channel's programmes of one date and passes the result to every
 * registered listener, tagged with that date. Requests are not tracked, so two queries in flight
 * each tell all listeners, and the date is how a listener tells the days apart.
 */
package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.Epg;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.net.impl.NetEpgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a channel's playbill of a day and tells every listener.
 */
public class EpgQueryService {

	public interface QueryListener {
		/** serial: the day asked for. */
		void onEpgList(List<Epg> epgs, String serial);

		void onError(int what, Integer code, String message);
	}

	public static final int WHAT_FAIL = 1, WHAT_EXCEPTION = 2;

	private static EpgQueryService mInstance;

	final Context context;
	final List<QueryListener> listeners = new ArrayList<QueryListener>();

	private EpgQueryService(Context context) {
		// The application context is kept so the singleton does not hold an activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized EpgQueryService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new EpgQueryService(context);
		}
		return mInstance;
	}

	public void addListener(QueryListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(QueryListener listener) {
		listeners.remove(listener);
	}

	/** The channel's programmes of the date ("yyyy-MM-dd"). */
	public void query(String channelID, final String date) {
		// Both timeouts are fixed at 5000; the anonymous listener keeps date to tag the answer.
		NetEpgManager.getInstance(context).eventList(channelID, date, 5000, 5000, new GetEpgsListener() {
			@Override
			public void onPrepare(String key) {
			}

			@Override
			public void onFail(int code) {
				// Loops over a copy so listeners may unregister while being told.
				for (QueryListener l : new ArrayList<QueryListener>(listeners)) {
					// On failure the third argument is the date asked for, while the exception
					// path passes the exception's text.
					l.onError(WHAT_FAIL, code, date);
				}
			}

			@Override
			public void onExection(Exception e) {
				for (QueryListener l : new ArrayList<QueryListener>(listeners)) {
					l.onError(WHAT_EXCEPTION, null, e.toString());
				}
			}

			@Override
			public void onSuccess(List<Epg> epgs) {
				for (QueryListener l : new ArrayList<QueryListener>(listeners)) {
					l.onEpgList(epgs, date);
				}
			}
		});
	}
}
