/*
 * Serves RegisterActivity or ChangNumberActivity, whichever the constructor was given; the other
 * field stays null, and each method branches on which one is set. Only the change-mobile screen
 * tracks the request key, in pendingMobile. On success the screen shows its sent message, its
 * error line is hidden, and its countdown timer starts.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.ralvavio.utils.CountdownTimer;

/**
 * The auth-code request of the register and change-mobile screens: on success the code-sent
 * message and the countdown, else the error.
 */
class AuthCodeCallback implements UserStateListener {

	final RegisterActivity register;
	final ChangNumberActivity changNumber;

	AuthCodeCallback(RegisterActivity activity) {
		this.register = activity;
		this.changNumber = null;
	}

	AuthCodeCallback(ChangNumberActivity activity) {
		this.register = null;
		this.changNumber = activity;
	}

	/**
	 * Each constructor sets exactly one of the two fields, so when register is null the else
	 * branch always has changNumber.
	 */
	private void showError(boolean show, String message) {
		if (register != null) {
			register.showError(show, message);
		} else {
			changNumber.showError(show, message);
		}
	}

	@Override
	public void onPrepare(String key) {
		if (changNumber != null) {
			// Cancels an earlier auth-code request that is still running, so only the newest
			// answer is handled.
			if (changNumber.pendingMobile != null) {
				changNumber.userApi.cancelRequest(changNumber.pendingMobile);
			}
			changNumber.pendingMobile = key;
		}
	}

	@Override
	public void onFail(int code) {
		if (changNumber != null) {
			changNumber.pendingMobile = null;
		}
		showError(true, UserPromptMsg.getFailMsg("authCode", code));
	}

	@Override
	public void onExection(Exception e) {
		// An exception is treated as a failure with SERVER_EXCEPTION, so it shares the failure
		// message lookup and the clearing of pendingMobile.
		onFail(SERVER_EXCEPTION);
	}

	@Override
	public void onSuccess() {
		CountdownTimer timer;
		if (register != null) {
			register.showMessage(register.authCodeSentMsg);
			timer = register.authCodeTimer;
		} else {
			changNumber.pendingMobile = null;
			changNumber.showMessage(changNumber.authCodeSuccessMsg);
			timer = changNumber.authCodeTimer;
		}
		// The error line is hidden before the countdown starts, which clears any earlier failure
		// text.
		showError(false, "");
		timer.start();
	}
}
