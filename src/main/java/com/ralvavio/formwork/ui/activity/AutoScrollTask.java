package com.ralvavio.formwork.ui.activity;

import java.util.TimerTask;

/**
 * The adverts' second: handed to the page's handler, as the Timer runs on its own thread.
 */
class AutoScrollTask extends TimerTask {

	final AdvertisementPageActivity activity;

	AutoScrollTask(AdvertisementPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(1);
	}
}
