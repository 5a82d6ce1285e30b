/*
 * Dispatches search-page work for WholeSearchActivity by message value. 1 refreshes the history. 2
 * hides the hint layout, shows the result list scrolled to the top and reloads results when
 * needReload is set. 3 searches the current box text. 4 opens a selected result.
 */
package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.adapter.SearchResultAdapter;

/**
 * 搜索Handler
 */

class WholeSearchHandler  extends Handler {

    final WholeSearchActivity activity;

    WholeSearchHandler(WholeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                activity.refreshHistory();
                break;
            case 2:
                activity.hintLayout.setVisibility(View.GONE);
                activity.showResultList();
                activity.resultScrollView.scrollTo(0, 0);
                if (activity.needReload) {
                    activity.reloadResults();
                }
                break;
            case 3:
                // The keyword is read when the message is handled, not when it was sent.
                String keyword = activity.searchEditText.getText().toString();
                activity.search(keyword);
                break;
            case 4:
                Bundle bundle = msg.getData();
                // Message 4 expects a Bundle holding isEvent, epg and adapter. A missing isEvent
                // reads as false, so the entry is handled as a program.
                boolean isEvent = bundle.getBoolean("isEvent");
                Epg epg = (Epg) bundle.getSerializable("epg");
                SearchResultAdapter adapter = (SearchResultAdapter) bundle.getSerializable("adapter");
                if (isEvent) {
                    activity.onEventSelected(epg, adapter);
                } else {
                    activity.onProgramSelected(epg, adapter);
                }
                break;
            default:
                break;
        }
    }

}
