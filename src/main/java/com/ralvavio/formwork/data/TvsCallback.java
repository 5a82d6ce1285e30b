/*
 * Reports the channel list request to ChannelTimeManager's listener, tagged TYPE_TVS with a skew
 * of 0 in every case and a null list on failure or exception.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.ChannelTimeManager.ChannelTimeListener;
import com.ralvavio.formwork.service.manager.TvListManager;
import com.ralvavio.service.callback.GetTvsListener;

import java.util.List;

class TvsCallback implements GetTvsListener {

	final ChannelTimeManager manager;

	TvsCallback(ChannelTimeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPrepare(String requestToken) {
		// Asks TvListManager to cancel an earlier channel request still recorded, so a second load
		// keeps only the newest token.
		if (manager.tvsRequest != null)
			TvListManager.getInstance(manager.context).cancelReq(
					manager.tvsRequest);
		manager.tvsRequest = requestToken;
	}

	@Override
	public void onFail(int responseStatus) {
		manager.tvsRequest = null;
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.TYPE_TVS, 0, null);
	}

	@Override
	public void onExection(Exception e) {
		manager.tvsRequest = null;
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.TYPE_TVS, 0, null);
	}

	@Override
	public void onSuccess(List<Tv> tvs) {
		manager.tvsRequest = null;
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.TYPE_TVS, 0, tvs);
	}
}
