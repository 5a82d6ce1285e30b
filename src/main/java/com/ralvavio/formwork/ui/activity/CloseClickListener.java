/*
 * A click on the view this is set on finishes AdvertisementJumpPageActivity, closing the advert
 * page.
 */
package com.ralvavio.formwork.ui.activity;

import android.view.View;

/**
 * The advert page's back control: closes it.
 */
class CloseClickListener implements View.OnClickListener {

	final AdvertisementJumpPageActivity activity;

	CloseClickListener(AdvertisementJumpPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
