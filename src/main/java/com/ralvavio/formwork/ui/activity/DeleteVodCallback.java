/*
 * Turns the answer to a single VOD record delete into a handler message for PlayingRecordActivity.
 * Success posts MSG_DELETE_DONE; failure or exception posts MSG_DELETE_FAILED.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.service.uportal.callback.UserStateListener;

/**
 * The answer to deleting one of the logged-in user's VOD records through PlayRecordApi.
 */
class DeleteVodCallback implements UserStateListener {

	final PlayingRecordActivity activity;

	DeleteVodCallback(PlayingRecordActivity activity) {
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
		// The error code is not passed on, so the activity cannot tell a failure from an
		// exception, and no automatic login is tried.
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_DELETE_FAILED);
	}

	@Override
	public void onExection(Exception e) {
		activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_DELETE_FAILED);
	}
}
