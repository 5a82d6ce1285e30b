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
     * Only i == 1 counts as logged in, whose bookings are loaded; b and s are ignored.
     * onLoginFinished runs last.
     */
    @Override
    public void onLoginStateChanged(boolean b, int i, String s) {
        System.out.println("用户登陆了");

        if (i == 1) {
            NetworkStateManager.getInstance(activity.context).start();
        } else {
            NetworkStateManager.getInstance(activity.context).stop();
        }

        activity.onLoginFinished();
    }
};
