package com.ralvavio.player.controls;

import android.view.MotionEvent;
import android.view.View;

/**
 * Each touch event, including moves, asks the owner to schedule hiding the controls.
 */
class ControlsTouchDismissListener implements View.OnTouchListener {
    ControlsTouchDismissListener(PlayerControls owner) {
        this.owner = owner;
    }

    private final PlayerControls owner;

    @Override public boolean onTouch(View view, MotionEvent event) {
        // Return false so the touched view still receives the event.
        owner.scheduleHide();
        return false;
    }
}
