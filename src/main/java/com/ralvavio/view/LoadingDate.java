package com.ralvavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading state of a list: a spinner while it loads (STATE_LOADING), a message when it has
 * nothing to show (STATE_EMPTY), out of the way once it shows its content (STATE_DONE).
 */
public class LoadingDate extends LinearLayout {

	public static final int STATE_LOADING = 1, STATE_EMPTY = 2, STATE_DONE = 3;

	private final ProgressBar progressBar;
	private final TextView messageView;
	private int state = STATE_DONE;

	public LoadingDate(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		messageView = new TextView(context);
		addView(progressBar);
		addView(messageView);
		setState(STATE_DONE, "");
	}

	public int getState() {
		return state;
	}

	public void setState(int state, String msg) {
		this.state = state;
		setVisibility(state == STATE_DONE ? View.GONE : View.VISIBLE);
		progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		messageView.setText(state == STATE_EMPTY ? msg : "");
	}
}
