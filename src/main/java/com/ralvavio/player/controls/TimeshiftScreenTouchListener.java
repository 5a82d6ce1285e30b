/*
 * Sends every touch to the timeshift owner's onScreenTouch and returns true, consuming it so that
 * later events of the same gesture come here too.
 */
package com.ralvavio.player.controls;

import android.view.MotionEvent;
import android.view.View;

class TimeshiftScreenTouchListener implements View.OnTouchListener {
    TimeshiftScreenTouchListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public boolean onTouch(View view, MotionEvent event) {
        owner.onScreenTouch(event);
        return true;
    }
}
