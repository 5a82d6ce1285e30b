/*
 * Lets a backward drag on the timeshift SeekBar start timeshift playback of the current channel.
 * The drag's start position is held in the owner's seekStart between callbacks.
 */
package com.ralvavio.player.controls;

import android.widget.SeekBar;

import com.ralvavio.bean.Tv;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.helper.PlayerUtil;
import com.zero.tools.debug.Logs;

class TimeshiftSeekListener implements SeekBar.OnSeekBarChangeListener {
    TimeshiftSeekListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        owner.resumeAutoHide();
        Tv currentTv = PlayerListHelper.getCurrentTv();
        // Only a backward drag counts, for example from 600 to 450. A forward drag, no movement,
        // or no current channel restores seekStart instead.
        if (owner.seekStart > seekBar.getProgress() && currentTv != null) {
            Logs.i("时移开始时间：" + PlayerUtil.getTimeshiftStartTime());
            owner.startTimeshift(currentTv, owner.seekStart, seekBar.getProgress());
        } else {
            owner.restoreProgress(owner.seekStart);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        owner.pauseAutoHide();
        owner.seekStart = seekBar.getProgress();
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }
}
