/*
 * Turns messages into UI actions on the VOD second page. Message 17 ends load-more with NO_MORE
 * when the refresh layout exists. Message 19 carries the keyword string in msg.obj and reloads the
 * keyword list with the current sortType. Other values are ignored.
 */
package com.ralvavio.formwork.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;

/**
 * 点播二级页Handler：结束加载更多，或按关键字重新加载列表。
 */

class VodSecondPaperHandler extends Handler {

    final VodSecondPaperActivity activity;

    VodSecondPaperHandler(final VodSecondPaperActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                if (activity.refreshLayout != null) {
                    activity.refreshLayout.loadMoreFinish(PullToRefreshLayout.NO_MORE);
                }
                break;
            case 19:
                String word = (String) msg.obj;
                // The last character is always dropped, whatever it is: "a,b," becomes "a,b", and
                // a one-character string becomes empty. A null or empty word loads with null.
                if (word != null && word.length() > 0) {
                    // 去掉末尾的分隔符
                    word = word.substring(0, word.length() - 1);
                    activity.loadWordsVodList(word, activity.sortType);
                }else {
                    activity.loadWordsVodList(null, activity.sortType);
                }
                break;
            default:
                break;
        }
    }
}
