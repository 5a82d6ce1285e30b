package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.callback.GetEpgsListener;

import java.util.List;

/**
 * The logged-in user's live and lookback records for loadEpgRecords, which showEpgRecords groups
 * by play date.
 */
class LoadEpgCallback implements GetEpgsListener {

	final PlayingRecordActivity activity;

	LoadEpgCallback(PlayingRecordActivity activity) {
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
	public void onSuccess(List<Epg> epgs) {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_HIDE_LOADING);
		if (activity.playType == 1) {
			activity.showEpgRecords(epgs);
		}
	}

	/** Hides the loading and posts what, unless the user has meanwhile left the tab. */
	private void done(int what) {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_HIDE_LOADING);
		if (activity.playType == 1) {
			activity.handler.sendEmptyMessage(what);
		}
	}
}
