package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.service.message.EpgPromptMsg;
import com.ralvavio.service.net.impl.NetEpgManager;

import java.util.ArrayList;
import java.util.HashMap;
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

	public static final int WHAT_FAIL = 1, WHAT_EXCEPTION = 2;

	private static EpgService mInstance;

	final Context context;
	final List<EpgListener> listeners = new ArrayList<EpgListener>();
	/** The request under way: answers to an earlier one are dropped. */
	int serial;
	int waiting;
	Map<String, List<Epg>> epgs;
	int failWhat;
	Integer failCode;

	private EpgService(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EpgService getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new EpgService(context);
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

	/**
	 * Loads the current and next programme of the first count channels (0: all) of the list that
	 * FavoriteChannelFetcher fetched last. The listeners get them once every channel has answered,
	 * or an error if none could.
	 */
	public void requestEpg(int count) {
		List<Tv> tvs = FavoriteChannelFetcher.getInstance(context).tvs;
		int size = tvs == null ? 0 : tvs.size();
		int n = count <= 0 ? size : Math.min(count, size);
		waiting = n;
		serial++;
		epgs = new HashMap<String, List<Epg>>();
		failWhat = 0;
		if (n == 0) {
			deliver();
		}
		for (int i = 0; i < n; i++) {
			String channelID = tvs.get(i).getId();
			NetEpgManager.getInstance(context).currentEventList(channelID, 5000, 5000,
					new CurrentEpgCallback(this, serial, channelID));
		}
	}

	/** One channel's answer; a null list is a failure (what, code). */
	void answer(int serial, String channelID, List<Epg> list, int what, Integer code) {
		if (serial != this.serial) {
			return;
		}
		if (list != null) {
			epgs.put(channelID, list);
		} else {
			failWhat = what;
			failCode = code;
		}
		if (--waiting == 0) {
			deliver();
		}
	}

	private void deliver() {
		for (EpgListener l : new ArrayList<EpgListener>(listeners)) {
			if (epgs.isEmpty() && failWhat != 0) {
				l.onError(failWhat, failCode, failCode == null ? "获取节目信息异常"
						: EpgPromptMsg.getFailMsg("currentEventList", failCode));
			} else {
				l.onSuccess(epgs);
			}
		}
	}
}
