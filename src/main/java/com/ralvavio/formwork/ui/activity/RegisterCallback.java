/*
 * Reports the registration request to RegisterActivity. A failure or an exception shows in its
 * error line. Success returns RESULT_SUCCESS, with the number and password as extras, to the
 * screen that started this one, and then closes.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;

import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;

/**
 * A registered account goes back to the login screen with its number and password.
 */
class RegisterCallback implements UserStateListener {

	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		activity.showError(true, UserPromptMsg.getFailMsg("mobileRegister", code));
	}

	@Override
	public void onExection(Exception e) {
		activity.showError(true, "注册失败，请重试");
	}

	@Override
	public void onSuccess() {
		// This intent only carries the result extras; setResult hands them back, and nothing is
		// started with it.
		Intent data = new Intent(activity, LoginActivity.class);
		data.putExtra("mobileNumber", activity.mobileNumber);
		data.putExtra("password", activity.password);
		activity.setResult(LoginActivity.RESULT_SUCCESS, data);
		activity.finish();
	}
}
