/*
 * Tracks ChangNumberActivity's change-mobile request in pendingCode and cancels any earlier
 * request still running. On success it stores the typed number under mobileNumber and
 * mobileNumberLogin, then closes the screen.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.ralvavio.utils.FirstTipStore;

/**
 * A new bound number becomes the stored login number.
 */
class AlterMobileCallback implements UserStateListener {

	final ChangNumberActivity activity;

	AlterMobileCallback(ChangNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
		// Only one change request stays in flight: the previous key is cancelled before the new
		// key replaces it.
		if (activity.pendingCode != null) {
			activity.userApi.cancelRequest(activity.pendingCode);
		}
		activity.pendingCode = key;
	}

	@Override
	public void onFail(int code) {
		// Every outcome clears pendingCode, so the next onPrepare finds nothing to cancel.
		activity.pendingCode = null;
		if (code == -2) {
			UserLoginManager.getInstance(activity.context).autoLogin();
		}
		activity.showError(true, UserPromptMsg.getFailMsg("alterMobilePhone", code));
	}

	@Override
	public void onExection(Exception e) {
		activity.pendingCode = null;
		activity.showError(true, "手机号码修改失败，请重试");
	}

	@Override
	public void onSuccess() {
		activity.pendingCode = null;
		FirstTipStore store = FirstTipStore.getInstance(activity.context);
		// Writing mobileInput to both keys makes a later read of either key return the new number.
		store.putString("mobileNumber", activity.mobileInput);
		store.putString("mobileNumberLogin", activity.mobileInput);
		activity.showMessage("手机号码修改成功");
		activity.finish();
	}
}
