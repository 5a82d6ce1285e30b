/*
 * Handles a keyword VOD list request whose result replaces the shown list instead of paging. It
 * uses wordsRequestTag, the same field VodWordsListCallback uses, so starting one cancels an
 * unfinished request of the other. The loading view goes to loading in onPrepare and to done or an
 * empty message on each outcome. refreshLayout is never touched.
 */
package com.ralvavio.formwork.ui.activity;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.service.manager.TokenStore;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.ToastUtil;

import java.util.List;

/**
 * 关键字某列表回调
 */

class VodKeywordListCallback implements GetVodListCommonListener {

    final VodSecondPaperActivity activity;

    VodKeywordListCallback(VodSecondPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare(String key) {
        if (activity.wordsRequestTag == null) {
            activity.wordsRequestTag = key;
        } else {
            TokenStore.getInstance(activity).cancelRequest(activity.wordsRequestTag);
            activity.wordsRequestTag = key;
        }
        // Loading is shown for every request, whatever startIndex is.
        activity.loadingView.setState(LoadingDate.STATE_LOADING, "");
    }

    @Override
    public void onFail(int code) {

        activity.wordsRequestTag = null;
        activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources().getString(R.string.no_words_result));
        // Code -2 starts an automatic login. The list and totalCount keep their previous values.
        switch (code) {
            case -2:
                UserLoginManager.getInstance(activity).autoLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onExection(Exception e) {
        activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources().getString(R.string.no_get_result));
        activity.wordsRequestTag = null;
        ToastUtil.showToast(activity, "其他");
    }

    /**
     * STATE_DONE is set before the list check. A null or empty result shows no-result over the old
     * list.
     */
    @Override
    public void onSuccess(List<VOD> list, int total) {
        activity.loadingView.setState(LoadingDate.STATE_DONE, "");
        // totalCount is updated even when the list is empty, which later bounds
        // VodRefreshListener's check for more pages.
        activity.totalCount = total;
        activity.wordsRequestTag = null;
        if (list != null && list.size() > 0) {
            activity.loadingView.setState(LoadingDate.STATE_DONE, "");
            // Clearing first drops any earlier pages, so the adapter gets only this result.
            activity.vodList.clear();

            activity.vodList.addAll(list);
            activity.vodAdapter.setList(activity.vodList,true);
        } else {
            activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources().getString(R.string.no_get_result));
        }
    }
}
