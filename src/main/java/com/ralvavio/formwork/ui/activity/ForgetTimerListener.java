package com.ralvavio.formwork.ui.activity;

/**
 * The auth-code countdown of the forgotten-password screen.
 */
class ForgetTimerListener extends CountdownListener {

	ForgetTimerListener(ForgetPassWordActivity activity) {
		super(activity.authCodeButton);
	}
}
