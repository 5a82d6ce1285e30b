/*
 * Handles one page of a category VOD list for VodSecondPaperActivity. startIndex 1 marks the first
 * page: only that page shows the loading view, replaces vodList and can show the empty message,
 * while later pages append. vodListRequestTag holds the request in flight, so onPrepare can cancel
 * an older one through TokenStore. Every outcome clears the tag and ends pull-to-refresh
 * load-more.
 */
package com.ralvavio.formwork.ui.activity;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.service.manager.TokenStore;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;

import java.util.List;

/**
 * 列表数据回调
 */

class VodPageListCallback implements GetVodListCommonListener {

    final VodSecondPaperActivity activity;

    VodPageListCallback(VodSecondPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepare(String key) {
        // Later pages show no loading view from this callback.
        if (activity.startIndex == 1) {
            activity.loadingView.setState(LoadingDate.STATE_LOADING, "");
        }
        if (activity.vodListRequestTag == null) {
            activity.vodListRequestTag = key;
        } else {
            // 取消上一个未完成的请求
            TokenStore.getInstance(activity).cancelRequest(activity.vodListRequestTag);
            activity.vodListRequestTag = key;
        }
    }

    /**
     * Always ends load-more. The no-result state, and code -2 as an invalid session, only on the
     * first page; on later pages the shown list stays.
     */
    @Override
    public void onFail(int code) {

        activity.vodListRequestTag = null;
        activity.refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
        if (activity.startIndex == 1) {
            activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources()
                    .getString(R.string.no_get_result));
            switch (code) {
                case -2:
                    UserLoginManager.getInstance(activity).autoLogin();
                    break;
            }
        }
    }

    @Override
    public void onExection(Exception e) {
        // Unlike onFail, an exception never starts autoLogin.
        activity.vodListRequestTag = null;
        activity.refreshLayout.loadMoreFinish(PullToRefreshLayout.FAIL);
        if (activity.startIndex == 1) {
            activity.loadingView.setState(LoadingDate.STATE_EMPTY, activity.getResources()
                    .getString(R.string.no_get_result));
        }
    }

    /**
     * total feeds VodRefreshListener's stop check. The first page clears before appending and later
     * pages append. addAll on a null list throws.
     */
    @Override
    public void onSuccess(List<VOD> list, int total) {
        // With startIndex 1 and 18 items, vodList holds those 18. With startIndex 19, the next 18
        // are appended, giving 36.
        if (activity.startIndex == 1) {
            activity.loadingView.setState(LoadingDate.STATE_DONE, "");
            activity.vodList.clear();
        }
        activity.totalCount = total;
        activity.vodListRequestTag = null;
        activity.refreshLayout.loadMoreFinish(PullToRefreshLayout.SUCCEED);
        activity.vodList.addAll(list);
        // The adapter receives the whole accumulated list each time, not only the new page.
        activity.vodAdapter.setList(activity.vodList, true);
    }
}
