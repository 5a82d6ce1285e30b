package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.utils.NetworkStateManager;

/**
 * 用户登陆状态变化监听
 */

class UserLoginCallback implements UserLoginManager.LoginStateListener {
    final WelcomePageActivity activity;

    UserLoginCallback(WelcomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only state STATE_MOBILE counts as logged in, whose bookings are loaded; result and token
     * are ignored. onLoginFinished runs last.
     */
    @Override
    public void onLoginStateChanged(boolean result, int state, String token) {
        System.out.println("用户登陆了");

        if (state == UserLoginManager.STATE_MOBILE) {
            NetworkStateManager.getInstance(activity.context).start();
        } else {
            NetworkStateManager.getInstance(activity.context).stop();
        }

        activity.onLoginFinished();
    }
}
