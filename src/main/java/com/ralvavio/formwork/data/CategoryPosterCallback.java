/*
 * Receives the posters of one category row of a MenuVodLoad. The request token goes into the
 * load's list so cancel can reach it, and every outcome, success, failure or exception, counts the
 * row as done through rowLoaded.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;

import java.util.List;
import java.util.Map;

/**
 * The posters of one category row of a menu load.
 */
class CategoryPosterCallback implements GetVodListCommonListener {
	final MenuVodLoad load;
	private final Map.Entry<VodCategory, List<VOD>> row;

	CategoryPosterCallback(MenuVodLoad load, Map.Entry<VodCategory, List<VOD>> row) {
		this.load = load;
		this.row = row;
	}

	@Override
	public void onPrepare(String requestToken) {
		load.requests.add(requestToken);
	}

	@Override
	public void onFail(int responseStatus) {
		load.rowLoaded();
	}

	@Override
	public void onExection(Exception e) {
		load.rowLoaded();
	}

	@Override
	public void onSuccess(List<VOD> vods, int total) {
		// The posters go into the row's own list, which the load already holds, so nothing is
		// returned.
		row.getValue().addAll(vods);
		load.rowLoaded();
	}
}
