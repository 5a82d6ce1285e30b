/*
 * Routes every touch to the timeshift owner's onScreenTouch. Returning true consumes the event, so
 * the remaining events of that gesture reach this listener too.
 */
package com.ralvavio.player.controls;

import android.view.MotionEvent;
import android.view.View;

class TimeshiftSurfaceTouchListener implements View.OnTouchListener {
    TimeshiftSurfaceTouchListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public boolean onTouch(View view, MotionEvent event) {
        owner.onScreenTouch(event);
        return true;
    }
}
