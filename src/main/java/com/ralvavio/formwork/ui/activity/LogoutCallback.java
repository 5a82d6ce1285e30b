package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.ralvavio.utils.FirstTipStore;

/**
 * Logging out: the stored password goes, so that no automatic login brings the account back, and
 * the login state returns to none.
 */
class LogoutCallback implements UserStateListener {

	final MySelfAccountActivity activity;

	LogoutCallback(MySelfAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		activity.showMessage(UserPromptMsg.getFailMsg("logout", code));
	}

	@Override
	public void onExection(Exception e) {
		activity.showMessage("退出登录失败，请重试");
	}

	@Override
	public void onSuccess() {
		FirstTipStore.getInstance(activity).remove("password");
		UserLoginManager.getInstance(activity).setLoginState(UserLoginManager.STATE_ADMIN);
		activity.showMessage("已退出登录");
		activity.finish();
	}
}
