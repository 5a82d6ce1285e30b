/*
 * Wraps NetTvGroupManager as a process-wide singleton and adapts its channel-list callback to the
 * simpler GetTvsListener. getTvs forwards prepare, fail and exception unchanged and drops the
 * total on success. The key the listener gets on prepare is the one cancelReq takes.
 */
package com.ralvavio.formwork.service.manager;

import android.content.Context;

import com.ralvavio.bean.Tv;
import com.ralvavio.service.callback.GetChannelListListener;
import com.ralvavio.service.callback.GetTvsListener;
import com.ralvavio.service.net.impl.NetTvGroupManager;

import java.util.List;

/**
 * The app's access to the EPG portal's channel lists, NetTvGroupManager.
 */
public class TvListManager {

	private static TvListManager mInstance;

	final NetTvGroupManager tvGroupManager;

	private TvListManager(Context context) {
		tvGroupManager = NetTvGroupManager.getInstance(context);
	}

	public static synchronized TvListManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new TvListManager(context);
		}
		return mInstance;
	}

	/**
	 * The channels of the group type (0: all channels) from startNo, count of them; null: from the
	 * first, all.
	 */
	public void getTvs(int type, String startNo, String count, int connTimeout, int soTimeout,
			final GetTvsListener listener) {
		// The group's total is dropped here, so a GetTvsListener cannot tell a page from the whole
		// list.
		tvGroupManager.channelList(type, startNo, count, connTimeout, soTimeout, new GetChannelListListener() {
			@Override
			public void onPrepare(String key) {
				listener.onPrepare(key);
			}

			@Override
			public void onFail(int code) {
				listener.onFail(code);
			}

			@Override
			public void onExection(Exception e) {
				listener.onExection(e);
			}

			@Override
			public void onSuccess(List<Tv> tvs, int total) {
				listener.onSuccess(tvs);
			}
		});
	}

	public boolean cancelReq(String key) {
		// Returns whatever the portal client reports for the key.
		return tvGroupManager.cancelReq(key);
	}
}
