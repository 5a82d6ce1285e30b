/*
 * Leaves AdvertisementPageActivity for MainActivity at once. The advert timer is stopped before
 * the home opens and the advert screen finishes.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Skip: leaves the adverts for the home.
 */
class SkipClickListener implements View.OnClickListener {

	final AdvertisementPageActivity activity;

	SkipClickListener(AdvertisementPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stopTimer();
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
