package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;

import java.util.List;

/**
 * The logged-in user's VOD records for loadVodRecords, which showVodRecords groups by play date.
 */
class LoadVodCallback implements GetVodListCommonListener {

	final PlayingRecordActivity activity;

	LoadVodCallback(PlayingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
		activity.showLoading();
	}

	@Override
	public void onFail(int err) {
		if (err == -2) {
			UserLoginManager.getInstance(activity).autoLogin();
		}
		done(PlayingRecordActivity.MSG_SHOW_NO_DATA);
	}

	@Override
	public void onExection(Exception e) {
		done(PlayingRecordActivity.MSG_SHOW_NO_DATA);
	}

	@Override
	public void onSuccess(List<VOD> vods, int total) {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_HIDE_LOADING);
		if (activity.playType == 2) {
			activity.showVodRecords(vods);
		}
	}

	/** Hides the loading and posts what, unless the user has meanwhile left the tab. */
	private void done(int what) {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_HIDE_LOADING);
		if (activity.playType == 2) {
			activity.handler.sendEmptyMessage(what);
		}
	}
}
