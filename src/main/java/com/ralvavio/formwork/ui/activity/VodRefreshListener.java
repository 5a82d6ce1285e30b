/*
 * Loads the next page when the user pulls up for more. It moves startIndex on by 18. If that start
 * is still within totalCount, it requests the next category or keyword page, chosen by
 * isWordsMode; otherwise it ends load-more with NO_MORE. Pull-down refresh does nothing.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;

/**
 * 加载更多监听器。
 */

class VodRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    final VodSecondPaperActivity activity;

    VodRefreshListener(final VodSecondPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // With totalCount 40, starts 19 and 37 load and 55 stops. A totalCount of 0 always stops.
        // startIndex stays advanced even when nothing loads.
        activity.startIndex += 18;
        if (!activity.isWordsMode) {
            if (activity.startIndex <= activity.totalCount && activity.totalCount != 0) {
                activity.loadCategoryVodList(activity.currentCategory, activity.currentCategoryPosition);
            } else {
                pullToRefreshLayout.loadMoreFinish(PullToRefreshLayout.NO_MORE);
            }
        } else {
            if (activity.startIndex <= activity.totalCount && activity.totalCount != 0) {
                activity.loadWordsVodList(activity.selectedWords, activity.sortType);
            } else {
                pullToRefreshLayout.loadMoreFinish(PullToRefreshLayout.NO_MORE);
            }
        }
    }
}
