/*
 * Callback for the hot-channel request. onSuccess gets the parsed list of hot channels.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.HotChannel;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetHotChannelListener extends InterNetConnectListener {

	public void onSuccess(List<HotChannel> channelList);
}
