package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.Tv;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.service.net.impl.NetTvGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a channel list by type: a group's channels, or with TYPE_FAVORITE the logged-in user's
 * favourite channels. Every listener is told; the last list is kept for EpgService.
 */
public class FavoriteChannelFetcher {

	public interface FavoriteFetchListener {
		/** total: the channels of the type, of which list is a page. */
		void onSuccess(List<Tv> list, int total);

		/** type: the type asked for. */
		void onError(int type, Integer code, String msg);
	}

	public static final int TYPE_FAVORITE = -1;

	private static FavoriteChannelFetcher mInstance;

	final Context context;
	final List<FavoriteFetchListener> listeners = new ArrayList<FavoriteFetchListener>();
	List<Tv> tvs;

	private FavoriteChannelFetcher(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized FavoriteChannelFetcher getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new FavoriteChannelFetcher(context);
		}
		return mInstance;
	}

	public void addListener(FavoriteFetchListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(FavoriteFetchListener listener) {
		listeners.remove(listener);
	}

	/** startNo: the first channel of a group's page; the favourites come whole. */
	public void requestTvList(int type, int startNo) {
		ChannelListCallback callback = new ChannelListCallback(this, type);
		if (type == TYPE_FAVORITE) {
			NetEpgManager.getInstance(context).tvFavoriteList(5000, 5000, callback);
		} else {
			NetTvGroupManager.getInstance(context).channelList(type, String.valueOf(startNo), null, 5000, 5000,
					callback);
		}
	}

	void notifyList(List<Tv> list, int total) {
		tvs = list;
		for (FavoriteFetchListener l : new ArrayList<FavoriteFetchListener>(listeners)) {
			l.onSuccess(list, total);
		}
	}

	void notifyError(int type, Integer code, String msg) {
		for (FavoriteFetchListener l : new ArrayList<FavoriteFetchListener>(listeners)) {
			l.onError(type, code, msg);
		}
	}
}
