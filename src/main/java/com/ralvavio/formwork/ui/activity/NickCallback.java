/*
 * Reports the outcome of the nickname change to ChangNickActivity: a failure or an exception shows
 * a message and leaves the screen open, and success shows a message and closes it.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;

/**
 * The nickname request: a message either way, and the screen closes once it is saved.
 */
class NickCallback implements UserStateListener {

	final ChangNickActivity activity;

	NickCallback(ChangNickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		// Code -2 also restarts the automatic login before the failure message shows.
		if (code == -2) {
			UserLoginManager.getInstance(activity.context).autoLogin();
		}
		activity.showMessage(UserPromptMsg.getFailMsg("updateNickName", code));
	}

	@Override
	public void onExection(Exception e) {
		activity.showMessage("昵称修改失败，请重试");
	}

	@Override
	public void onSuccess() {
		activity.showMessage("昵称修改成功");
		activity.finish();
	}
}
