/*
 * Keeps one shared shown-or-hidden state and applies each change to the visibility of the control
 * panel that registered last.
 */
package com.ralvavio.player.core.manager;

import android.view.View;

/**
 * Shows and hides the player's control panel.
 */
public class PlayerControlManager {

	public static final int STATE_SHOWN = 0, STATE_HIDDEN = 1;

	private static PlayerControlManager mInstance;

	private View controlView;
	/**
	 * Starts hidden until an overlay calls setControlState.
	 */
	private int controlState = STATE_HIDDEN;

	public static synchronized PlayerControlManager getInstance() {
		if (mInstance == null) {
			mInstance = new PlayerControlManager();
		}
		return mInstance;
	}

	/** The panel of the controls on screen. */
	public void setControlView(View view) {
		controlView = view;
	}

	public int getControlState() {
		return controlState;
	}

	public void setControlState(int state) {
		controlState = state;
		if (controlView != null) {
			// STATE_HIDDEN gives GONE and any other value gives VISIBLE; with no panel the state
			// is still stored.
			controlView.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
		}
	}
}
