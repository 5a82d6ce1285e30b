/*
 * Carries out the timeshift controls' UI work on the handler's thread by message code. Code 1
 * hides the controls, 2 redraws the clock, 3 refreshes the current channel's info, 6 shows the
 * controls, and 12 stops the clock. Other codes are ignored.
 */
package com.ralvavio.player.controls;

import android.os.Handler;
import android.os.Message;

import com.ralvavio.player.core.manager.PlayerControlManager;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.helper.PlayerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TimeshiftUiHandler extends Handler {
    TimeshiftUiHandler(TimeshiftControls owner) { this.owner = owner; }

    private final TimeshiftControls owner;

    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PlayerControlManager.getInstance().setControlState(PlayerControlManager.STATE_HIDDEN);
                // controlsShown is cleared here so the owner's flag matches the hidden state set
                // on PlayerControlManager.
                owner.controlsShown = false;
                break;
            case 2:
                if (owner.timeView != null) {
                    // The formatter is created once, on first use, and reused on later ticks.
                    if (owner.timeFormat == null) owner.timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    owner.timeView.setText(owner.timeFormat.format(new Date(PlayerUtil.getCurrentTimeMillis())));
                }
                break;
            case 3:
                owner.updateChannelInfo(PlayerListHelper.getCurrentTv());
                break;
            case 6:
                owner.showControls();
                break;
            case 12:
                owner.stopClock();
                owner.clockPaused = true;
                break;
        }
    }
}
