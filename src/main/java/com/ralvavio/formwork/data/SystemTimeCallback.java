package com.ralvavio.formwork.data;

import com.ralvavio.formwork.data.ChannelTimeManager.ChannelTimeListener;
import com.ralvavio.service.callback.GetSystemTimeListener;
import com.ralvavio.utils.DateUtils;

class SystemTimeCallback implements GetSystemTimeListener {

	final ChannelTimeManager manager;

	SystemTimeCallback(ChannelTimeManager data) {
		this.manager = data;
	}

	@Override
	public void onPrepare(String requestToken) {

	}

	@Override
	public void onFail(int responseStatus) {
		// 系统时间获取失败,采用本地时间逻辑
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.ERROR_TIME, 0, null);
	}

	@Override
	public void onExection(Exception e) {
		// 系统时间获取失败,采用本地时间逻辑
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.ERROR_TIME, 0, null);
	}

	@Override
	public void onSuccess(String dateTime) {
		// 获得系统时间
		long serverTimemillis = DateUtils.parseToMillis(dateTime,
				"yyyy-MM-dd HH:mm:ss");
		long skew = serverTimemillis - System.currentTimeMillis();
		if (manager.listener != null)
			manager.listener.onTimeAndChannels(
					ChannelTimeListener.ERROR_TIME, skew, null);
	}
}
