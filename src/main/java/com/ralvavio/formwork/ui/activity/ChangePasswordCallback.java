/*
 * Tracks AlterPasswordActivity's change-password request through pendingMessage and cancels a
 * request still running when a new one starts. On success it stores the new password under
 * "password" and closes the screen.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.ralvavio.utils.FirstTipStore;

/**
 * A changed password replaces the stored one, for the automatic login.
 */
class ChangePasswordCallback implements UserStateListener {

	final AlterPasswordActivity activity;

	ChangePasswordCallback(AlterPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
		if (activity.pendingMessage != null) {
			activity.userApi.cancelRequest(activity.pendingMessage);
		}
		activity.pendingMessage = key;
	}

	@Override
	public void onFail(int code) {
		activity.pendingMessage = null;
		// Only code -2 asks accountHelper for an automatic login. The failure text is shown for
		// any code.
		if (code == -2) {
			activity.accountHelper.autoLogin();
		}
		activity.showError(true, UserPromptMsg.getFailMsg("changeUserPwd", code));
	}

	@Override
	public void onExection(Exception e) {
		activity.pendingMessage = null;
		activity.showError(true, "密码修改失败，请重试");
	}

	@Override
	public void onSuccess() {
		activity.pendingMessage = null;
		// The password is stored in encodePassword's form, Base64 of its MD5 digest, not as the
		// user typed it.
		FirstTipStore.getInstance(activity.context).putString("password", AppContext.encodePassword(activity.newPassword));
		activity.showMessage("密码修改成功");
		activity.finish();
	}
}
