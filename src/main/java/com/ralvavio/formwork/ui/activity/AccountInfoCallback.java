/*
 * Passes the result of a user-info query to MySelfAccountActivity. Success hands over the nickname
 * and mobile number; a failure or an exception shows a message instead.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.uportal.User;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.uportal.callback.GetUserInfoListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;

/**
 * The account screen's user info: its nickname and mobile number.
 */
class AccountInfoCallback implements GetUserInfoListener {

	final MySelfAccountActivity activity;

	AccountInfoCallback(MySelfAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		// Only code -2 also starts an automatic login. The failure text for the code is shown
		// whatever the code is.
		if (code == -2) {
			UserLoginManager.getInstance(activity).autoLogin();
		}
		activity.showMessage(UserPromptMsg.getFailMsg("queryUserInfo", code));
	}

	@Override
	public void onExection(Exception e) {
		activity.showMessage("获取用户信息失败");
	}

	@Override
	public void onSuccess(User user) {
		// Both values go to showUser exactly as the User returns them.
		activity.showUser(user.getNickName(), user.getMobilePhone());
	}
}
