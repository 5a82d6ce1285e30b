/*
 * Listener for EPG queries made for the timeshift controls. The list and serial passed to
 * onEpgList are dropped.
 */
package com.ralvavio.player.controls;

import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.data.EpgQueryService;
import com.ralvavio.formwork.data.UserLoginManager;

import java.util.List;

/** Callback from {@link EpgQueryService}; only the error code -2 is handled. */
class EpgQueryListener implements EpgQueryService.QueryListener {
    EpgQueryListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void onEpgList(List<Epg> epgs, String serial) {
    }

    @Override public void onError(int what, Integer code, String message) {
        // Null is tested first, since comparing a null Integer to -2 would unbox it and throw.
        // Code -2 starts an automatic login for the owner's activity.
        if (code != null && code == -2) UserLoginManager.getInstance(owner.getActivity()).autoLogin();
    }
}
