/*
 * Handles the reply to a request for a channel's current and next EPG entries. Failures and
 * exceptions fall back to the EPG cached in PlayerListHelper. A non-empty reply shows its first
 * entry, stores the current and next event names in PlayerListHelper, then asks the owner to
 * refresh its progress.
 */
package com.ralvavio.player.controls;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.service.callback.GetEpgsListener;
import com.zero.tools.debug.Logs;

import java.util.List;

/** Receives the current and the next EPG entry of the channel. */
class EpgLoadListener implements GetEpgsListener {

    EpgLoadListener(TimeshiftControls owner) { this.owner = owner; }

    private final TimeshiftControls owner;

    @Override public void onPrepare(String key) {}

    @Override public void onFail(int code) {
        Logs.i("现拿的2条epg数据 失败  ：" + code);
        owner.showEpgInfo(PlayerListHelper.getCurrentEpg());
    }
    @Override public void onExection(Exception e) {
        Logs.i("现拿的2条epg数据异常   ：" + e);
        owner.showEpgInfo(PlayerListHelper.getCurrentEpg());
    }
    @Override public void onSuccess(List<Epg> epgs) {
        // Any delivered reply, even an empty or null one, resets the owner's fetch counter.
        owner.epgFetchCount = 0;
        if (epgs != null && epgs.size() > 0) {
            Epg current = epgs.get(0);
            owner.showEpgInfo(current);
            if (epgs.size() > 1) {
                Epg next = epgs.get(1);
                PlayerListHelper.setCurrentEventName(current.getEventName());
                PlayerListHelper.setNextEventName(next.getEventName());
            } else {
                PlayerListHelper.setCurrentEventName(current.getEventName());
                PlayerListHelper.setNextEventName(owner.getResources().getString(R.string.nodata));
            }
            owner.refreshProgress();
        } else {
            Logs.i("没有拿到当前的2条epg节目");
            // A null or empty reply shows a blank Epg rather than the cached one.
            owner.showEpgInfo(new Epg());
        }
    }
}
