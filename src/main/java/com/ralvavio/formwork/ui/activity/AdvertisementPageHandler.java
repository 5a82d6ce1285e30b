/*
 * Runs the advert page countdown, one message 1 per tick. Each tick takes one from the current
 * advert's time and one from the whole sequence's time, and turns the pager when the current
 * advert runs out. When the total runs out it opens MainActivity, stops the timer and finishes.
 * Otherwise it shows the remaining total and re-arms the timer, so the next tick arrives.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 广告页Handler。
 */

class AdvertisementPageHandler extends Handler {

    final AdvertisementPageActivity activity;

    AdvertisementPageHandler(final AdvertisementPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                // 判断广告是否下载成功
                if (activity.adverts != null) {
                    activity.currentDuration = activity.currentDuration - 1;
                    activity.totalDuration = activity.totalDuration - 1;
                    // A value of 0 or below turns the page. currentDuration is not reset in this
                    // handler.
                    if (activity.currentDuration == 0 || activity.currentDuration < 0) {
                        // 跳转到下一张
                        activity.viewPager.setCurrentItem(activity.currentPosition + 1);
                    }
                    if (activity.totalDuration == 0 || activity.totalDuration < 0) {
                        // 跳转主页
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.stopTimer();
                        activity.finish();
                    } else {
                        activity.timeTextView.setText(activity.totalDuration.toString());
                        activity.startTimer();
                    }
                } else {
                    // Until adverts arrive, no time is consumed and the timer just keeps polling.
                    activity.startTimer();
                }
                break;
        }
    }
}
