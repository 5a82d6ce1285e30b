/*
 * Implements the channel-list callback with empty bodies, so a delivered list and an error report
 * both end here without reaching the owner controls.
 */
package com.ralvavio.player.controls;

import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.ChannelService;

import java.util.List;

/** Callback from {@link ChannelService}; its results are ignored. */
class ChannelListListener implements ChannelService.ChannelListener {
    ChannelListListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void onChannelList(List<Tv> tvs) {
    }
    @Override public void onError(int what, Integer code, String message) {
    }
}
