package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.Epg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tells its listeners of the channels' current programmes, by channel id.
 */
public class EpgService {

	public interface EpgListener {
		void onSuccess(Map<String, List<Epg>> epgs);

		void onError(int what, Integer code, String message);
	}

	private static EpgService mInstance;

	final List<EpgListener> listeners = new ArrayList<EpgListener>();

	public static synchronized EpgService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new EpgService();
		}
		return mInstance;
	}

	public void addListener(EpgListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(EpgListener listener) {
		listeners.remove(listener);
	}
}
