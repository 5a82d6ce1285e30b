/*
 * Receives the outcome of an EPG request for OnlineChannelFragment and rebuilds the program list
 * from it. It reads the channel list that TvListCallback stored in the fragment and pairs it with
 * the EPG map in a new TvProgramAdapter. When no channels are held, it shows the empty layout
 * instead. Both paths end the pull-to-refresh and close the loading dialog.
 */
package com.ralvavio.formwork.ui.vod;

import android.view.View;

import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.adapter.TvProgramAdapter;
import com.ralvavio.formwork.data.EpgService;

import java.util.List;
import java.util.Map;

/**
 * epg数据获取回调
 */
class EpgCallback implements EpgService.EpgListener{
	final OnlineChannelFragment fragment;
	EpgCallback(OnlineChannelFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(Map<String, List<Epg>> map) {
		// Success is reported to the refresh header even when the channel list turns out to be
		// empty below.
		fragment.finishRefresh(true);
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.cancel(); // 取消页面加载进度条
		}
		
			// The adapter is rebuilt rather than updated, so each EPG result replaces the whole
			// list.
			if (fragment.tvList != null && fragment.tvList.size() > 0) {
				fragment.emptyLayout.setVisibility(View.GONE);
				fragment.programListView.setVisibility(View.VISIBLE);
				fragment.programAdapter = new TvProgramAdapter(fragment.getActivity(),
						fragment.tvList, map);
				fragment.programListView.setAdapter(fragment.programAdapter);
			} else {
				fragment.emptyLayout.setVisibility(View.VISIBLE);
				fragment.programListView.setVisibility(View.GONE);
			}
	}
	@Override
	public void onError(int what, Integer code, String message) {
		if (fragment.tvList != null && fragment.tvList.size() > 0) {
			fragment.emptyLayout.setVisibility(View.GONE);
			fragment.programListView.setVisibility(View.VISIBLE);
			// On EPG failure the channels are still listed, with a null EPG map. The refresh ends
			// as failed either way.
			fragment.programAdapter = new TvProgramAdapter(fragment.getActivity(),fragment.tvList, null);
			fragment.programListView.setAdapter(fragment.programAdapter);
			fragment.finishRefresh(false);
		} else {
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.programListView.setVisibility(View.GONE);
			fragment.finishRefresh(false);
		}
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.cancel(); // 取消页面加载进度条
		}
	}
}
