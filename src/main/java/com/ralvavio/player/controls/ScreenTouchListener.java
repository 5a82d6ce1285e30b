/*
 * Forwards every touch to the owner's onScreenTouch and returns true, claiming the event so the
 * rest of that gesture keeps arriving here.
 */
package com.ralvavio.player.controls;

import android.view.MotionEvent;
import android.view.View;

class ScreenTouchListener implements View.OnTouchListener {
    ScreenTouchListener(PlayerControls owner) {
        this.owner = owner;
    }

    private final PlayerControls owner;

    @Override public boolean onTouch(View view, MotionEvent event) {
        owner.onScreenTouch(event);
        return true;
    }
}
