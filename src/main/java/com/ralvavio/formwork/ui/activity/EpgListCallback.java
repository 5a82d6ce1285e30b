/*
 * Passes the programme list fetched for MyCollectionActivity to showEvents. On a failure or an
 * exception it shows the load_fail string instead.
 */
package com.ralvavio.formwork.ui.activity;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.callback.GetEpgsListener;

import java.util.List;

/**
 * The programmes for MyCollectionActivity or MyOrderActivity.
 */
class EpgListCallback implements GetEpgsListener {

	final MyCollectionActivity activity;

	EpgListCallback(MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		// Only code -2 also starts an automatic login. The failure message is shown either way,
		// and the list already on screen stays.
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
	public void onSuccess(List<Epg> epgs) {
		activity.showEvents(epgs);
	}
}
