/*
 * Hands the favourite channel list to LoveChannelActivity.showChannels. On a failure or an
 * exception it shows the load_fail string instead, and the list already shown stays.
 */
package com.ralvavio.formwork.ui.activity;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.callback.GetTvsListener;

import java.util.List;

/**
 * The favourite channels for LoveChannelActivity.
 */
class LoveChannelCallback implements GetTvsListener {

	final LoveChannelActivity activity;

	LoveChannelCallback(LoveChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		// Only code -2 also starts UserLoginManager's automatic login before the message is shown.
		if (code == -2) {
			UserLoginManager.getInstance(activity).autoLogin();
		}
		activity.showMessage(activity.getString(R.string.load_fail));
	}

	@Override
	public void onExection(Exception e) {
		activity.showMessage(activity.getString(R.string.load_fail));
	}

	@Override
	public void onSuccess(List<Tv> tvs) {
		activity.showChannels(tvs);
	}
}
