/*
 * Singleton that fetches the server clock and the channel list for one listener. load starts both
 * requests at once; SystemTimeCallback and TvsCallback each report their own result through
 * onTimeAndChannels, tagged TYPE_TIME or TYPE_TVS, so the listener gets two separate calls per
 * load.
 */
package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.service.manager.SystemTimeManager;
import com.ralvavio.formwork.service.manager.TvListManager;

import java.util.List;

public class ChannelTimeManager {
	private static ChannelTimeManager me;
	Context context;
	ChannelTimeListener listener;

	/**
	 * Token of the channel request in flight; TvsCallback records it in onPrepare, cancels an
	 * earlier recorded one there, and clears it when the request ends.
	 */
	String tvsRequest;

	private ChannelTimeManager(Context context) {
		this.context = context;
	}

	public static synchronized ChannelTimeManager getInstance(Context context) {
		if (me == null)
			me = new ChannelTimeManager(context);
		return me;
	}

	/**
	 * The time and channel requests are independent; a failure of one does not stop the other from
	 * reaching the listener.
	 */
	public void load() {
		SystemTimeManager.getInstance(context).getSystemTime(
				5000, 5000,
				new SystemTimeCallback(this));
		requestTvs();
	}

	private void requestTvs() {
		TvListManager.getInstance(context).getTvs(0, null, null,
				5000, 5000,
				new TvsCallback(this));
	}

	public ChannelTimeListener getListener() {
		return listener;
	}

	public void setListener(ChannelTimeListener callback) {
		this.listener = callback;
	}

	public interface ChannelTimeListener {

		int TYPE_TIME = 1;
		int TYPE_TVS = 2;

		/**
		 *
		 * @param type
		 *            请求类型:1 系统时间,2 频道
		 * @param skewTime
		 *            系统偏移量
		 * @param tvs
		 *            服务器返回的频道
		 */
		void onTimeAndChannels(int type, long skewTime, List<Tv> tvs);
	}

}
