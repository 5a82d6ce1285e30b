/*
 * A singleton that sends the EPG portal's play commands through EpgPortalSender.send, each with
 * channelID and, for timeshift, startTime. The Tv forms hand the caller's Tv object to their
 * callback along with the listener. The EX forms send only the id. Each reply goes to a callback
 * paired with its own parser, and the request key goes to onPrepare.
 */
package com.ralvavio.service.net.impl;

import android.content.Context;

import com.ralvavio.bean.Tv;
import com.ralvavio.parser.impl.TvParser;
import com.ralvavio.parser.impl.TvPlusParser;
import com.ralvavio.parser.impl.TvPlusTimeShiftParser;
import com.ralvavio.parser.impl.TvTimeShiftParser;
import com.ralvavio.service.callback.GetTvListener;
import com.ralvavio.service.callback.GetTvPlusListener;
import com.ralvavio.service.cmd.NetRequestCmdEpg;

/**
 * The EPG portal's channel play requests: live (tvPlay) and timeshift (pauseTvPlay), each also in
 * its EX form, which names the channel by id alone.
 */
public class NetTvManager extends EpgPortalSender {

	/**
	 * Created once, keeping the first context.
	 */
	private static NetTvManager mInstance;

	final Context mContext;

	private NetTvManager(Context context) {
		this.mContext = context;
	}

	public static synchronized NetTvManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetTvManager(context);
		}
		return mInstance;
	}

	public void tvPlay(Tv tv, int connTimeout, int soTimeout, GetTvListener listener) {
		// Sends tv.getId() as channelID. TvCallBack gets the same tv.
		listener.onPrepare(send(NetRequestCmdEpg.TV_PLAY, connTimeout, soTimeout,
				new TvCallBack(this, new TvParser(), tv, listener), "channelID", tv.getId()));
	}

	public void tvPlayEX(String channelID, int connTimeout, int soTimeout, GetTvPlusListener listener) {
		// Answers through a GetTvPlusListener, whereas the other three methods take a
		// GetTvListener.
		listener.onPrepare(send(NetRequestCmdEpg.TV_PLAY_EX, connTimeout, soTimeout,
				new TvPlusCallBack(this, new TvPlusParser(), listener), "channelID", channelID));
	}

	/** startTime: where the timeshift begins, "yyyy-MM-dd HH:mm:ss". */
	public void pauseTvPlay(Tv tv, String startTime, int connTimeout, int soTimeout,
			GetTvListener listener) {
		// startTime goes as given, next to the channel id.
		listener.onPrepare(send(NetRequestCmdEpg.PAUSE_TV_PLAY, connTimeout, soTimeout,
				new TvTimeShiftCallBack(this, new TvTimeShiftParser(), tv, listener),
				"channelID", tv.getId(), "startTime", startTime));
	}

	public void pauseTvPlayEX(String channelID, String startTime, int connTimeout, int soTimeout,
			GetTvListener listener) {
		// Takes a GetTvListener even though the channel is named by its id alone.
		listener.onPrepare(send(NetRequestCmdEpg.PAUSE_TV_PLAY_EX, connTimeout, soTimeout,
				new TvPlusTimeShiftCallBack(this, new TvPlusTimeShiftParser(), listener),
				"channelID", channelID, "startTime", startTime));
	}
}
