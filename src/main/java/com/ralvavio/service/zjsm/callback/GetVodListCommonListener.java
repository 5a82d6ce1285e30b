package com.ralvavio.service.zjsm.callback;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetVodListCommonListener extends InterNetConnectListener {

	/** total: how many the whole list holds, for paging. */
	public void onSuccess(List<VOD> vods, int total);
}
