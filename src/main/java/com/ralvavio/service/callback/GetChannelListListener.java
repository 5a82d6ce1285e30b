package com.ralvavio.service.callback;

import com.ralvavio.bean.Tv;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetChannelListListener extends InterNetConnectListener {

	/** total: the group's channels, of which tvs is a page. */
	public void onSuccess(List<Tv> tvs, int total);
}
