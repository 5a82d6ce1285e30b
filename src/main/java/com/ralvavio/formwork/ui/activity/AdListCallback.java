/*
 * Passes the result of an advert download to WelcomePageActivity. A non-empty advert list goes to
 * showAdverts, and every other outcome ends in skipAdvert, so startup can move on without adverts.
 * onPrepare only logs.
 */
package com.ralvavio.formwork.ui.activity;

import android.util.Log;

import com.ralvavio.bean.Advert;
import com.ralvavio.service.callback.GetAdListListener;

import java.util.List;

/**
 * 广告下载回调
 */

class AdListCallback implements GetAdListListener {

    final WelcomePageActivity activity;

    AdListCallback(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare(String key) {
        Log.i("WelcomePageActivity", "onPrepare");
        System.out.println("正在下载广告页!onPrepare");
    }

    /**
     * Failure, exception and a null or empty list all call skipAdvert.
     */
    @Override
    public void onFail(int code) {
        Log.i("WelcomePageActivity", "onFail");
        System.out.println("正在下载广告页!onFail");
        activity.skipAdvert();
    }


    @Override
    public void onSuccess(List<Advert> list) {

        System.out.println("广告页下载成功");
        // Both checks are needed: the null test must come first or isEmpty would throw, and an
        // empty list has nothing to show.
        if (list != null && !list.isEmpty()) {
            activity.showAdverts(list);
        } else {
            activity.skipAdvert();
        }
    }

    @Override
    public void onExection(Exception e) {
        Log.i("WelcomePageActivity", "onExection");
        System.out.println("正在下载广告页!onExection");
        activity.skipAdvert();
    }
}
