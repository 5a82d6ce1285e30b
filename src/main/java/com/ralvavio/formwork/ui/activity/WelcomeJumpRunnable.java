/*
 * Hands the guide decision to the activity's UI thread by wrapping itself in a
 * WelcomeGuideRunnable, so run may be called from any thread.
 */
package com.ralvavio.formwork.ui.activity;

/**
 * 引导页跳转任务
 */

class WelcomeJumpRunnable implements Runnable {

    final WelcomePageActivity activity;

    WelcomeJumpRunnable(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new WelcomeGuideRunnable(this));
    }
}
