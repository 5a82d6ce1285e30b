/*
 * Implements the EPG-service callback with empty bodies: the current/next map on success and the
 * error details on failure both stop here.
 */
package com.ralvavio.player.controls;

import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.data.EpgService;

import java.util.List;
import java.util.Map;

/** Callback from {@link EpgService}; its results are ignored. */
class EpgMapListener implements EpgService.EpgListener {
    EpgMapListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void onSuccess(Map<String, List<Epg>> currentNext) {
    }
    @Override public void onError(int what, Integer code, String message) {
    }
}
