/*
 * A touch listener that consumes nothing: returning false leaves each event to the view's normal
 * handling.
 */
package com.ralvavio.player.controls;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    NoOpTouchListener(PlayerControls owner) {
        this.owner = owner;
    }

    private final PlayerControls owner;

    @Override public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
