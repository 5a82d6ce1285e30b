/*
 * Serves as the listener for both portal calls that FavoriteChannelFetcher makes and forwards each
 * outcome to the fetcher, which tells its listeners. The type given at construction picks the
 * command name for failure messages and comes back with every error.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.Tv;
import com.ralvavio.service.callback.GetChannelListListener;
import com.ralvavio.service.callback.GetTvsListener;
import com.ralvavio.service.message.EpgPromptMsg;

import java.util.List;

/**
 * The answer to one FavoriteChannelFetcher request: a group's channels or the favourite channels.
 */
class ChannelListCallback implements GetChannelListListener, GetTvsListener {
	final FavoriteChannelFetcher fetcher;
	final int type;

	ChannelListCallback(FavoriteChannelFetcher fetcher, int type) {
		this.fetcher = fetcher;
		this.type = type;
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onFail(int code) {
		// The command name selects the portal's message text for the code: TYPE_FAVORITE maps to
		// the favourites command, any other type to the group list.
		String command = type == FavoriteChannelFetcher.TYPE_FAVORITE ? "tvFavoriteList" : "channelList";
		fetcher.notifyError(type, code, EpgPromptMsg.getFailMsg(command, code));
	}

	@Override
	public void onExection(Exception e) {
		fetcher.notifyError(type, null, "获取数据异常,请稍后重试");
	}

	@Override
	public void onSuccess(List<Tv> tvs, int total) {
		fetcher.notifyList(tvs, total);
	}

	@Override
	public void onSuccess(List<Tv> tvs) {
		// The favourites come whole, so the list's size is passed as the total.
		fetcher.notifyList(tvs, tvs.size());
	}
}
