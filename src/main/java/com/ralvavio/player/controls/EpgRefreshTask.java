/*
 * A timer task that posts empty message 3 to the owner's uiHandler on every run, so the work runs
 * on the handler's thread.
 */
package com.ralvavio.player.controls;

import java.util.TimerTask;

class EpgRefreshTask extends TimerTask {
    EpgRefreshTask(PlayerControls owner) {
        this.owner = owner;
    }

    private final PlayerControls owner;

    @Override public void run() {
        owner.uiHandler.sendEmptyMessage(3);
    }
}
