package com.ralvavio.utils;

import android.content.Context;

import com.ralvavio.bean.Tv;
import com.ralvavio.service.callback.GetTvsListener;
import com.ralvavio.service.net.impl.NetEpgManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The logged-in user's favourite channels, by channel id: loaded from the portal when a mobile
 * user logs in (UserLoginManager starts it), kept as the user marks them, cleared at logout.
 */
public class PlayerStateManager {

	private static PlayerStateManager mInstance;

	final Context context;
	final Set<String> favorites = new HashSet<String>();

	private PlayerStateManager(Context context) {
		this.context = context;
	}

	public static synchronized PlayerStateManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PlayerStateManager(context.getApplicationContext());
		}
		return mInstance;
	}

	public void start() {
		NetEpgManager.getInstance(context).tvFavoriteList(5000, 5000, new GetTvsListener() {
			@Override
			public void onPrepare(String key) {
			}

			@Override
			public void onFail(int code) {
			}

			@Override
			public void onExection(Exception e) {
			}

			@Override
			public void onSuccess(List<Tv> tvs) {
				for (Tv tv : tvs) {
					favorites.add(tv.getId());
				}
			}
		});
	}

	public void stop() {
		favorites.clear();
	}

	public boolean isFavorite(String tvId) {
		return favorites.contains(tvId);
	}

	public void addFavorite(String tvId) {
		favorites.add(tvId);
	}

	public void removeFavorite(String tvId) {
		favorites.remove(tvId);
	}
}
