/*
 * A timer task for the timeshift controls: each run posts empty message 2 to the owner's
 * uiHandler, moving the work off the timer thread.
 */
package com.ralvavio.player.controls;

import java.util.TimerTask;

class TimeshiftClockTask extends TimerTask {
    TimeshiftClockTask(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void run() {
        owner.uiHandler.sendEmptyMessage(2);
    }
}
