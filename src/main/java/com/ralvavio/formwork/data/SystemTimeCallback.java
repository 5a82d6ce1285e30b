/*
 * Turns the server time reply into a clock offset for ChannelTimeManager's listener; every call it
 * makes is tagged TYPE_TIME with a null channel list, and a skew of 0 on failure leaves local time
 * unchanged.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.formwork.data.ChannelTimeManager.ChannelTimeListener;
import com.ralvavio.service.callback.GetSystemTimeListener;
import com.ralvavio.utils.DateUtils;

class SystemTimeCallback implements GetSystemTimeListener {

	final ChannelTimeManager manager;

	SystemTimeCallback(ChannelTimeManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPrepare(String requestToken) {

	}

	@Override
	public void onFail(int responseStatus) {
		// 系统时间获取失败,采用本地时间逻辑
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.TYPE_TIME, 0, null);
	}

	@Override
	public void onExection(Exception e) {
		// 系统时间获取失败,采用本地时间逻辑
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.TYPE_TIME, 0, null);
	}

	@Override
	public void onSuccess(String dateTime) {
		// 获得系统时间
		long serverTimemillis = DateUtils.parseToMillis(dateTime,
				DateUtils.DATE_TIME);
		// Positive skew means the server clock is ahead: a server time of 10:00:05 against a
		// device time of 10:00:00 gives 5000 ms.
		long skew = serverTimemillis - System.currentTimeMillis();
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.TYPE_TIME, skew, null);
	}
}
