/*
 * Callback of NetEpgManager.tvFavoriteList. onSuccess gets the parsed, non-null favourite
 * channels.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.Tv;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetTvsListener extends InterNetConnectListener {

	public void onSuccess(List<Tv> tvs);
}
