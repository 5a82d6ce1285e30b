/*
 * Decides where startup goes after the welcome page. On the first launch it opens
 * GuidePageActivity, finishes the welcome page and records that the first start is over. On later
 * launches it calls enterApp.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;

import com.ralvavio.utils.PreferenceUtil;

/**
 * 引导页任务
 */

class WelcomeGuideRunnable implements Runnable {

    final WelcomeJumpRunnable jumpTask;

    WelcomeGuideRunnable(WelcomeJumpRunnable jumpTask) {
        this.jumpTask = jumpTask;
    }

    @Override
    public void run() {

        // A preference that has never been set counts as the first start.
        boolean isFirstStart = PreferenceUtil.getBoolean(jumpTask.activity.context,
                PreferenceUtil.KEY_FIRST_START, true);
        if (isFirstStart) {
            Intent intent = new Intent(jumpTask.activity, GuidePageActivity.class);
            jumpTask.activity.startActivity(intent);
            jumpTask.activity.finish();
            // 设置不再是第一次启动
            PreferenceUtil.putBoolean(jumpTask.activity.context,
                    PreferenceUtil.KEY_FIRST_START, false);
        } else {
            jumpTask.activity.enterApp();
        }
    }
}
