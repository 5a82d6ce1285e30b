package com.ralvavio.formwork.ui.activity;

import android.view.View;

/**
 * The share button: opens the popup with the screen's text and title.
 */
class ShareButtonListener implements View.OnClickListener {

	final ShareActivity activity;

	ShareButtonListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showSharePopup(activity.shareText, activity.shareTitle);
	}
}
