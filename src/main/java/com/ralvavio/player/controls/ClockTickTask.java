/*
 * Each run posts message 2 to the owner's uiHandler, so that handler's thread does the work
 * instead of the timer thread.
 */
package com.ralvavio.player.controls;

import java.util.TimerTask;

class ClockTickTask extends TimerTask {
    ClockTickTask(PlayerControls owner) {
        this.owner = owner;
    }

    private final PlayerControls owner;

    @Override public void run() {
        owner.uiHandler.sendEmptyMessage(2);
    }
}
