/*
 * Receives the channel-group result for OnlineChannelFragment and installs a new group adapter on
 * the horizontal list. On the first load, it also starts the channel-list request for the first
 * group. Failure only shows the empty layout.
 */
package com.ralvavio.formwork.ui.vod;

import android.util.Log;
import android.view.View;

import com.ralvavio.bean.TvGroup;
import com.ralvavio.formwork.adapter.TvGroupAdapter;
import com.ralvavio.formwork.data.TvGroupManager;
import com.zero.tools.debug.Logs;

import java.util.List;

/**
 * 频道分类回调
 */
class TvGroupCallback implements TvGroupManager.TvGroupListener{
	final OnlineChannelFragment fragment;
	TvGroupCallback(OnlineChannelFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(List<TvGroup> list) {
		fragment.tvGroups = list;
		fragment.groupAdapter = new TvGroupAdapter(fragment.getActivity(), list);
		// Later results only rebuild the row, without selecting or requesting anything.
		if (fragment.selectedGroupIndex < 0) {
			fragment.groupAdapter.setSelectedPosition(0);
			// 默认选择第一个
			if (fragment.tvGroups != null && fragment.tvGroups.size() > 0) {
				TvGroup group = fragment.tvGroups.get(0);
				if (group != null && fragment.tvListService != null) {
					if (fragment.loadingDialog != null) {
						fragment.loadingDialog.show();
						Log.i("6666", " loadingDate is no null  ");
					} else {
						Log.i("6666", " loadingDate is null");
					}
					// Channels are requested for the first group's type. The loading dialog shown
					// above is closed by the list or EPG callback.
					fragment.tvListService.requestTvList(group.getType(), 0);
				}
			}
		}
		fragment.channelHorizontalList.setAdapter(fragment.groupAdapter);
	}
	@Override
	public void onError(int type, Integer errorCode, String errorMsg) {
		Logs.i("获取频道分类失败");
			fragment.emptyLayout.setVisibility(View.VISIBLE);
			fragment.programListView.setVisibility(View.GONE);
	}
}
