package com.ralvavio.formwork.ui.activity;

import com.ralvavio.service.uportal.callback.UserStateListener;

/**
 * The answer to deleting one of the logged-in user's live or lookback records through RecordApi.
 */
class DeleteEpgCallback implements UserStateListener {

	final PlayingRecordActivity activity;

	DeleteEpgCallback(PlayingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onSuccess() {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_DELETE_DONE);
	}

	@Override
	public void onFail(int err) {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_DELETE_FAILED);
	}

	@Override
	public void onExection(Exception e) {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_DELETE_FAILED);
	}
}
