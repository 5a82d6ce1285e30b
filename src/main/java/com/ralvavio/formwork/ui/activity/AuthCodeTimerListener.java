package com.ralvavio.formwork.ui.activity;

/**
 * The auth-code countdown of the change-mobile screen.
 */
class AuthCodeTimerListener extends CountdownListener {

	AuthCodeTimerListener(ChangNumberActivity activity) {
		super(activity.authCodeButton);
	}
}
