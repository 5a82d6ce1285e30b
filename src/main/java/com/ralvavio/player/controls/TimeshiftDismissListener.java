/*
 * Each touch asks the owner to dismiss its controls, then returns false so the touched view still
 * handles the event normally.
 */
package com.ralvavio.player.controls;

import android.view.MotionEvent;
import android.view.View;

class TimeshiftDismissListener implements View.OnTouchListener {
    TimeshiftDismissListener(TimeshiftControls owner) {
        this.owner = owner;
    }

    private final TimeshiftControls owner;

    @Override public boolean onTouch(View view, MotionEvent event) {
        owner.dismissControls();
        return false;
    }
}
