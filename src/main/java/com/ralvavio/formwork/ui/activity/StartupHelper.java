package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.data.UserLoginManager;

/**
 * The start once the portals are known: the automatic login, whose end (UserLoginCallback) leads
 * on to the version check.
 */
class StartupHelper {

	final WelcomePageActivity activity;
	private final UserLoginCallback loginCallback;

	StartupHelper(WelcomePageActivity activity) {
		this.activity = activity;
		this.loginCallback = new UserLoginCallback(activity);
	}

	void start() {
		UserLoginManager manager = UserLoginManager.getInstance(activity.getApplicationContext());
		manager.addListener(loginCallback);
		manager.autoLogin();
	}

	/** Hears no more logins. */
	void stop() {
		UserLoginManager.getInstance(activity.getApplicationContext()).removeListener(loginCallback);
	}
}
