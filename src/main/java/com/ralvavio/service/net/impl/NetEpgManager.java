/*
 * A singleton that sends the EPG portal's programme commands through EpgPortalSender.send. List
 * answers go through ListCallBack into a typed onSuccess, mostly via the private epgs helper. Add
 * and delete commands go through sendState, whose only answer is a return code. The two play
 * commands use their own callbacks with a matching parser. Each method hands the request key to
 * the listener's onPrepare, and cancelReq takes that key.
 */
package com.ralvavio.service.net.impl;

import android.content.Context;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.Tv;
import com.ralvavio.parser.impl.EpgListParser;
import com.ralvavio.parser.impl.EpgParser;
import com.ralvavio.parser.impl.EpgPlusParser;
import com.ralvavio.parser.impl.TopSearchWordsParser;
import com.ralvavio.parser.impl.TvListParser;
import com.ralvavio.service.callback.GetEpgListener;
import com.ralvavio.service.callback.GetEpgPlusListener;
import com.ralvavio.service.callback.GetEpgsListener;
import com.ralvavio.service.callback.GetTopSearchWordsListener;
import com.ralvavio.service.callback.GetTvsListener;
import com.ralvavio.service.cmd.NetRequestCmdEpg;
import com.ralvavio.service.uportal.callback.UserStateListener;

import java.util.List;

/**
 * The EPG portal's programme requests: playbills, programme play links, and the logged-in user's
 * favourite channels and bookings.
 */
public class NetEpgManager extends EpgPortalSender {

	/**
	 * Created once. Later getInstance calls return it and ignore their context.
	 */
	private static NetEpgManager mInstance;

	/**
	 * The context of the first getInstance call.
	 */
	final Context mContext;

	private NetEpgManager(Context context) {
		this.mContext = context;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized NetEpgManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetEpgManager(context);
		}
		return mInstance;
	}

	/** The play link of a past programme, set on epg itself. */
	public void eventPlay(Epg epg, int connTimeout, int soTimeout, GetEpgListener listener) {
		// Sends the programme's id as eventID. The same Epg object goes to EpgCallBack together
		// with the listener.
		listener.onPrepare(send(NetRequestCmdEpg.EVENT_PLAY, connTimeout, soTimeout,
				new EpgCallBack(this, new EpgParser(), epg, listener), "eventID", epg.getId()));
	}

	/** The whole programme with its play link. */
	public void eventPlayEX(String eventID, int connTimeout, int soTimeout, GetEpgPlusListener listener) {
		// Only the id is sent. The reply goes to EpgPlusCallBack with a new EpgPlusParser.
		listener.onPrepare(send(NetRequestCmdEpg.EVENT_PLAY_EX, connTimeout, soTimeout,
				new EpgPlusCallBack(this, new EpgPlusParser(), listener), "eventID", eventID));
	}

	/**
	 * Used by the six commands that answer with a programme list. Each call gets a new
	 * EpgListParser, and the pairs in params go on as request parameters.
	 */
	private void epgs(String command, int connTimeout, int soTimeout, final GetEpgsListener listener,
			String... params) {
		listener.onPrepare(send(command, connTimeout, soTimeout,
				new ListCallBack<Epg>(new EpgListParser(), listener) {
					@Override
					void deliver(List<Epg> list) {
						listener.onSuccess(list);
					}
				}, params));
	}

	/** The programmes whose name holds the keyword, over the days of the playbill. */
	public void eventSearch(String keyword, int connTimeout, int soTimeout, GetEpgsListener listener) {
		epgs(NetRequestCmdEpg.EVENT_SEARCH, connTimeout, soTimeout, listener, "keyword", keyword);
	}

	public void topSearchWords(int connTimeout, int soTimeout, final GetTopSearchWordsListener listener) {
		// No parameter beyond the token is sent.
		listener.onPrepare(send(NetRequestCmdEpg.TOP_SEARCH_WORDS, connTimeout, soTimeout,
				new ListCallBack<String>(new TopSearchWordsParser(), listener) {
					@Override
					void deliver(List<String> list) {
						listener.onSuccess(list);
					}
				}));
	}

	/** The channel's current and next programme. */
	public void currentEventList(String channelID, int connTimeout, int soTimeout, GetEpgsListener listener) {
		epgs(NetRequestCmdEpg.CURRENT_EVENT_LIST, connTimeout, soTimeout, listener, "channelID", channelID);
	}

	/** The channel's programmes of one day ("yyyy-MM-dd"). */
	public void eventList(String channelID, String date, int connTimeout, int soTimeout,
			GetEpgsListener listener) {
		// Sends channelID and date, with the date passed on as given.
		epgs(NetRequestCmdEpg.EVENT_LIST, connTimeout, soTimeout, listener, "channelID", channelID, "date", date);
	}

	/** The user's live and lookback plays, the latest first. */
	public void eventPlayList(int count, int connTimeout, int soTimeout, GetEpgsListener listener) {
		// count is sent in decimal, e.g. 20 as "20".
		epgs(NetRequestCmdEpg.EVENT_PLAY_LIST, connTimeout, soTimeout, listener, "count", String.valueOf(count));
	}

	public void deleteEventPlay(String eventID, int connTimeout, int soTimeout, UserStateListener listener) {
		// The answer is only a code, so success carries no data.
		sendState(NetRequestCmdEpg.DEL_EVENT_PLAY, connTimeout, soTimeout, listener, "eventID", eventID);
	}

	public void eventReserveList(int connTimeout, int soTimeout, GetEpgsListener listener) {
		// No parameter beyond the token is sent.
		epgs(NetRequestCmdEpg.EVENT_RESERVE_LIST, connTimeout, soTimeout, listener);
	}

	/** The programmes that the user has collected. */
	public void eventFavoriteList(int connTimeout, int soTimeout, GetEpgsListener listener) {
		epgs(NetRequestCmdEpg.EVENT_FAVORITE_LIST, connTimeout, soTimeout, listener);
	}

	public void addEventReserve(String eventID, int connTimeout, int soTimeout, UserStateListener listener) {
		sendState(NetRequestCmdEpg.ADD_EVENT_RESERVE, connTimeout, soTimeout, listener, "eventID", eventID);
	}

	public void deleteEventReserve(String eventID, int connTimeout, int soTimeout, UserStateListener listener) {
		sendState(NetRequestCmdEpg.DEL_EVENT_RESERVE, connTimeout, soTimeout, listener, "eventID", eventID);
	}

	public void tvFavoriteList(int connTimeout, int soTimeout, final GetTvsListener listener) {
		// A ListCallBack with a TvListParser, so the favourite channels arrive as a non-null list.
		listener.onPrepare(send(NetRequestCmdEpg.TV_FAVORITE_LIST, connTimeout, soTimeout,
				new ListCallBack<Tv>(new TvListParser(), listener) {
					@Override
					void deliver(List<Tv> list) {
						listener.onSuccess(list);
					}
				}));
	}

	public void addTvFavorite(String channelID, int connTimeout, int soTimeout, UserStateListener listener) {
		sendState(NetRequestCmdEpg.ADD_TV_FAVORITE, connTimeout, soTimeout, listener, "channelID", channelID);
	}

	public void deleteTvFavorite(String channelID, int connTimeout, int soTimeout, UserStateListener listener) {
		sendState(NetRequestCmdEpg.DEL_TV_FAVORITE, connTimeout, soTimeout, listener, "channelID", channelID);
	}

	public boolean cancelReq(String key) {
		// Cancels, by the key that onPrepare got, a request sent through this manager's client.
		return httpRequest.cancel(key);
	}
}
