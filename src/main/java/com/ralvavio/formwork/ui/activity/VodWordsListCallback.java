/*
 * Handles paged keyword VOD list results for VodSecondPaperActivity. As in VodPageListCallback,
 * startIndex 1 marks the first page, which shows the loading view, replaces vodList and may show
 * an empty message. Later pages append and keep the shown list on failure. wordsRequestTag is
 * shared with VodKeywordListCallback: onPrepare cancels an older request through TokenStore, and
 * every outcome clears the tag.
 */
package com.ralvavio.formwork.ui.activity;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.service.manager.TokenStore;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;
import com.ralvavio.view.ToastUtil;

import java.util.List;

/**
 * 关键字列表回调
 */

class VodWordsListCallback implements GetVodListCommonListener {

    final VodSecondPaperActivity activity;

    VodWordsListCallback(VodSecondPaperActivity activity) {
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

        if (activity.startIndex == 1) {
            activity.loadingView.setState(LoadingDate.STATE_LOADING, "");
        }
    }

    @Override
    public void onFail(int code) {

        activity.wordsRequestTag = null;
        activity.refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
        if (activity.startIndex == 1){
            activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources().getString(R.string.no_words_result));
        }
        // Unlike VodPageListCallback, code -2 starts autoLogin on any page, not only the first.
        switch (code) {
            case -2:
                UserLoginManager.getInstance(activity).autoLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Always ends load-more, as VodPageListCallback does.
     */
    @Override
    public void onExection(Exception e) {
        activity.refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
        if (activity.startIndex == 1) {
            activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources().getString(R.string.no_get_result));
        }
        activity.wordsRequestTag = null;
        ToastUtil.showToast(activity, "其他");
    }

    @Override
    public void onSuccess(List<VOD> list, int total) {
        // Load-more ends as SUCCEED before the list is checked, even when the page came back
        // empty.
        activity.refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
        // Every success updates totalCount, so VodRefreshListener's bound follows the latest
        // total.
        activity.totalCount = total;
        activity.wordsRequestTag = null;
        if (list != null && list.size() > 0) {
            if (activity.startIndex == 1) {
                activity.loadingView.setState(LoadingDate.STATE_DONE, "");
                activity.vodList.clear();
            }
            activity.vodList.addAll(list);
            activity.vodAdapter.setList(activity.vodList,true);
        }else {
            // An empty later page changes nothing on screen, and the earlier pages stay.
            if (activity.startIndex == 1) {
                activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources().getString(R.string.no_get_result));
            }
        }
    }
}
