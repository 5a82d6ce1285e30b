/*
 * Runs the player controls' UI work on the handler's thread, choosing by message code. Code 2
 * redraws the clock and code 3 applies pendingProgress. Other codes hide the controls, reset the
 * favourite icon, redisplay the current channel, refresh the EPG info, pause the timers, or seek
 * the replay player. Unknown codes are ignored.
 */
package com.ralvavio.player.controls;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Tv;
import com.ralvavio.player.core.manager.PlayerControlManager;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.player.helper.PlayerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PlayerUiHandler extends Handler {
    PlayerUiHandler(PlayerControls owner) { this.owner = owner; }

    private final PlayerControls owner;

    @Override public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PlayerControlManager.getInstance().setControlState(PlayerControlManager.STATE_HIDDEN);
                break;
            case 2:
                if (owner.clockView != null) {
                    // The HH:mm formatter is built lazily on first use and then cached on the
                    // owner.
                    if (owner.timeFormat == null) owner.timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                    owner.clockView.setText(owner.timeFormat.format(new Date(PlayerUtil.getCurrentTimeMillis())));
                }
                break;
            case 3:
                owner.applyProgress(owner.pendingProgress);
                break;
            case 4:
                owner.favoriteIcon.setImageResource(R.drawable.full_screen_video_top_no_collect);
                break;
            case 5:
                Tv currentTv = PlayerListHelper.getCurrentTv();
                if (currentTv != null) owner.showChannel(currentTv);
                break;
            case 6:
                owner.refreshEpgInfo();
                break;
            case 12:
                owner.pauseTimers();
                owner.timersPaused = true;
                break;
            case 14:
                // The bar's progress is scaled by 1000 for the seek, so progress 90 gives
                // seekTo(90000).
                if (ReplayPlayer.instance != null) ReplayPlayer.instance.seekTo(owner.progressBar.getProgress() * 1000);
                else Log.i("TGH", "回看的播放对象为空");
                // replayRequested and startReplay run even when no ReplayPlayer instance exists.
                owner.replayRequested = true;
                owner.startReplay();
                break;
        }
    }
}
