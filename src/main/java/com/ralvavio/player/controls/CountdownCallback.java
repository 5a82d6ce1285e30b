/*
 * Drives the timeshift controls' countdown. Each tick fills countdownBar, and at the end the timer
 * is cancelled and the current channel, if there is one, is played again.
 */
package com.ralvavio.player.controls;

import com.ralvavio.bean.Tv;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.utils.CountdownTimer;

class CountdownCallback implements CountdownTimer.Listener {
    CountdownCallback(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void onTick(int seconds) {
        // The bar shows the owner's own tick count, not the seconds value passed in.
        owner.countdownTicks++;
        if (owner.countdownBar != null) owner.countdownBar.setProgress(owner.countdownTicks);
    }

    @Override public void onFinish() {
        owner.countdownTimer.cancel();
        Tv currentTv = PlayerListHelper.getCurrentTv();
        if (currentTv != null) owner.playTv(currentTv);
    }
}
