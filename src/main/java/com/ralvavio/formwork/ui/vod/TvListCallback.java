/*
 * Second step of the live-channel chain: stores the channel list in the fragment and requests EPG
 * data. On failure, it shows the empty layout and ends the refresh.
 */
package com.ralvavio.formwork.ui.vod;

import android.view.View;

import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.FavoriteChannelFetcher;

import java.util.List;

/**
 * 节目列表回调
 */
class TvListCallback implements FavoriteChannelFetcher.FavoriteFetchListener{
	final OnlineChannelFragment fragment;
	TvListCallback(OnlineChannelFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(List<Tv> list, int total) {
		fragment.tvList = list;		
		// EpgCallback later reads fragment.tvList, so the list is stored before the request.
		fragment.epgService.requestEpg(total);
	}
	@Override
	public void onError(int type, Integer code, String msg) {
		fragment.emptyLayout.setVisibility(View.VISIBLE);
		fragment.programListView.setVisibility(View.GONE);
		fragment.finishRefresh(false);
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.cancel(); // 取消页面加载进度条
		}
	}
}
