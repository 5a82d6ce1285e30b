/*
 * A singleton that sends the EPG portal's channel-group commands through EpgPortalSender.send: the
 * group list, and a page of one group's channels. Both answers go through ListCallBack, so a
 * nonzero code or an unparsed list ends in onFail. Only a parsed list reaches onSuccess.
 */
package com.ralvavio.service.net.impl;

import android.content.Context;

import com.ralvavio.bean.Tv;
import com.ralvavio.bean.TvGroup;
import com.ralvavio.parser.impl.TvGroupListParser;
import com.ralvavio.parser.impl.TvListParser;
import com.ralvavio.service.callback.GetChannelListListener;
import com.ralvavio.service.callback.GetTvGroupsListener;
import com.ralvavio.service.cmd.NetRequestCmdEpg;

import java.util.List;

/**
 * The EPG portal's channel groups and each group's channels.
 */
public class NetTvGroupManager extends EpgPortalSender {

	/**
	 * Created once by getInstance, which keeps the first context.
	 */
	private static NetTvGroupManager mInstance;

	final Context mContext;

	private NetTvGroupManager(Context context) {
		this.mContext = context;
	}

	public static synchronized NetTvGroupManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetTvGroupManager(context);
		}
		return mInstance;
	}

	public void getTvGroupList(int connTimeout, int soTimeout, final GetTvGroupsListener listener) {
		// No parameter beyond the token is sent.
		listener.onPrepare(send(NetRequestCmdEpg.TYPE_LIST, connTimeout, soTimeout,
				new ListCallBack<TvGroup>(new TvGroupListParser(), listener) {
					@Override
					void deliver(List<TvGroup> list) {
						listener.onSuccess(list);
					}
				}));
	}

	/**
	 * The channels of the group type (0: all channels) from startNo, count of them; null: from the
	 * first, all.
	 */
	public void channelList(int type, String startNo, String count, int connTimeout, int soTimeout,
			final GetChannelListListener listener) {
		// Kept in a final local so that deliver can read total from the same parser after
		// ListCallBack has parsed with it.
		final TvListParser parser = new TvListParser();
		// type goes in decimal, e.g. 3 as "3". A null startNo or count goes into the map as a null
		// value.
		listener.onPrepare(send(NetRequestCmdEpg.CHANNEL_LIST, connTimeout, soTimeout,
				new ListCallBack<Tv>(parser, listener) {
					@Override
					void deliver(List<Tv> list) {
						listener.onSuccess(list, parser.total);
					}
				}, "type", String.valueOf(type), "startNo", startNo, "count", count));
	}

	public boolean cancelReq(String key) {
		// Cancels by the key that onPrepare got.
		return httpRequest.cancel(key);
	}
}
