/*
 * Keeps one process-wide list of channel listeners and fans each channel list or error out to
 * them. It makes no requests itself: results are pushed in through notifyChannelList and
 * notifyError.
 */
package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.Tv;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners of the channel lists that the app loads.
 */
public class ChannelService {

	public interface ChannelListener {
		void onChannelList(List<Tv> tvs);

		void onError(int what, Integer code, String message);
	}

	private static ChannelService mInstance;

	final List<ChannelListener> listeners = new ArrayList<ChannelListener>();

	/**
	 * The context is not used; every caller gets the same instance.
	 */
	public static synchronized ChannelService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ChannelService();
		}
		return mInstance;
	}

	public void addListener(ChannelListener listener) {
		// Adding the same listener twice keeps one entry, so it is told once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ChannelListener listener) {
		listeners.remove(listener);
	}

	public void notifyChannelList(List<Tv> tvs) {
		// Loops over a copy so a listener may add or remove listeners while being told without a
		// ConcurrentModificationException.
		for (ChannelListener l : new ArrayList<ChannelListener>(listeners)) {
			l.onChannelList(tvs);
		}
	}

	public void notifyError(int what, Integer code, String message) {
		for (ChannelListener l : new ArrayList<ChannelListener>(listeners)) {
			l.onError(what, code, message);
		}
	}
}
