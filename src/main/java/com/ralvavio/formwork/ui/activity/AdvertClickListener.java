/*
 * Opens AdvertisementJumpPageActivity with the link of the advert now on screen.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A tap on an advert opens its page.
 */
class AdvertClickListener implements View.OnClickListener {

	final AdvertisementPageActivity activity;

	AdvertClickListener(AdvertisementPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, AdvertisementJumpPageActivity.class);
		// The link is read at tap time, so it follows currentPosition as the adverts change. The
		// index must lie within adverts.
		intent.putExtra("urlLink", activity.adverts.get(activity.currentPosition).getUrlLink());
		activity.startActivity(intent);
	}
}
