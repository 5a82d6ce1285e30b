/*
 * Couples the progress SeekBar to the player controls. Starting a drag pauses auto-hide, shows
 * seekPanel and records the start position. Each change feeds the preview and the EPG updates.
 * Releasing resumes auto-hide, hides the panel, and either seeks or resets.
 */
package com.ralvavio.player.controls;

import android.view.View;
import android.widget.SeekBar;

import com.ralvavio.player.core.PlayerListHelper;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    ProgressSeekListener(PlayerControls owner) {
        this.owner = owner;
    }

    private final PlayerControls owner;

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        owner.resumeAutoHide();
        owner.progressBar.setProgress(seekBar.getProgress());
        // Seeking happens only strictly below max. With max 3600, releasing at 3600 resets the
        // progress instead.
        if (owner.progressBar.getMax() > owner.progressBar.getProgress()) owner.seekTo(seekBar.getProgress());
        else owner.resetProgress();
        owner.seekPanel.setVisibility(View.GONE);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {
        owner.pauseAutoHide();
        owner.seekPanel.setVisibility(View.VISIBLE);
        owner.seekOrigin = seekBar.getProgress();
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        owner.onSeekProgress(progress, owner.seekOrigin);
        owner.updateEpgInfo(PlayerListHelper.getEpgList());
        owner.onSeekPreview(progress, owner.seekOrigin);
    }
}
