package com.ralvavio.player.control.base;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;

/**
 * Tells the player screen that what it shows has changed: a new play, or a booking.
 */
public class PlayerRefresher {

	public interface OnRefreshListener {
		/** reload: the playbill must be asked for again; tv and epg: what now plays, if known. */
		void onRefresh(boolean reload, int what, Tv tv, Epg epg);
	}

	private static PlayerRefresher mInstance;

	private OnRefreshListener listener;

	public static synchronized PlayerRefresher getInstance() {
		if (mInstance == null) {
			mInstance = new PlayerRefresher();
		}
		return mInstance;
	}

	public void setListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void refresh(boolean reload, int what, Tv tv, Epg epg) {
		if (listener != null) {
			listener.onRefresh(reload, what, tv, epg);
		}
	}
}
