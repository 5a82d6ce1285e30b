package com.ralvavio.formwork.ui.vod;

import com.ralvavio.bean.TvGroup;

class GroupRefreshTask implements Runnable {
    final OnlineChannelFragment owner;

    GroupRefreshTask(OnlineChannelFragment fragment) {
        owner = fragment;
    }

    /**
     * Re-applies the current group selection, with a negative index clamped to 0, and re-requests
     * its list from page 0. While tvGroups is null the refresh just ends, as failed.
     */
    public void run() {
        if (owner.tvGroups != null) {
            if (owner.selectedGroupIndex < 0)
                owner.selectedGroupIndex = 0;
            if (owner.groupAdapter != null) {
                owner.groupAdapter.setSelectedPosition(owner.selectedGroupIndex);
                owner.groupAdapter.notifyDataSetChanged();
            }
            // The request is made even when there is no adapter to highlight.
            TvGroup tvgroup = owner.tvGroups.get(owner.selectedGroupIndex);
            if (owner.tvListService != null)
                owner.tvListService.requestTvList(tvgroup.getType(), 0);
        } else
            owner.finishRefresh(false);
    }
}
