package com.ralvavio.utils;

import android.content.Context;

import com.ralvavio.bean.Epg;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.net.impl.NetEpgManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's programme bookings, by programme id: loaded from the portal when a mobile
 * user logs in (UserLoginManager starts it), kept as the user books, cleared at logout.
 */
public class NetworkStateManager {

	private static NetworkStateManager mInstance;

	final Context context;
	final Map<String, Epg> orders = new HashMap<String, Epg>();

	private NetworkStateManager(Context context) {
		this.context = context;
	}

	public static synchronized NetworkStateManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetworkStateManager(context.getApplicationContext());
		}
		return mInstance;
	}

	public void start() {
		NetEpgManager.getInstance(context).eventReserveList(5000, 5000, new GetEpgsListener() {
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
			public void onSuccess(List<Epg> epgs) {
				for (Epg epg : epgs) {
					saveOrder(epg);
				}
			}
		});
	}

	public void stop() {
		orders.clear();
	}

	public Boolean isOrdered(String epgId) {
		return orders.containsKey(epgId);
	}

	public void saveOrder(Epg epg) {
		orders.put(epg.getId(), epg);
	}

	public void deleteOrder(Epg epg) {
		orders.remove(epg.getId());
	}
}
