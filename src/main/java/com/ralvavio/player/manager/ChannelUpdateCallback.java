/*
 * Receives ChannelTimeManager's answers for ChannelListManager. A time answer sets the offset that
 * PlayerUtil adds to the device clock, and a channel answer becomes the list that getChannel
 * searches and goes to ChannelService's listeners.
 */
package com.ralvavio.player.manager;

import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.data.ChannelService;
import com.ralvavio.formwork.data.ChannelTimeManager.ChannelTimeListener;
import com.ralvavio.service.net.INetSystemManager;

import java.util.List;

class ChannelUpdateCallback implements ChannelTimeListener {
	final ChannelListManager manager;

	ChannelUpdateCallback(ChannelListManager manager) {
		this.manager = manager;
	}

	@Override
	public void onTimeAndChannels(int type, long skewTime, List<Tv> tvs) {
		ChannelService service = ChannelService.getInstance(manager.context);
		if (type == TYPE_TIME) {
			// 0 when the time failed: the device's own clock
			INetSystemManager.DIFF_TIME = skewTime;
		} else if (tvs != null) {
			manager.channels = tvs;
			// The list is stored before the listeners are told, so a listener that calls
			// getChannel sees it.
			service.notifyChannelList(tvs);
		} else {
			// A null list keeps the previous one and reports the failure instead.
			service.notifyError(TYPE_TVS, null, "获取频道列表失败");
		}
	}
}
