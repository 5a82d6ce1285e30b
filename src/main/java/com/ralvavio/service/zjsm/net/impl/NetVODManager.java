package com.ralvavio.service.zjsm.net.impl;

import android.content.Context;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.parser.zjsm.impl.VodListParser;
import com.ralvavio.parser.zjsm.impl.VodPayParser;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;
import com.ralvavio.service.zjsm.callback.GetVodPlayListener;

import org.json.JSONException;

import java.util.HashMap;
import java.util.List;

/**
 * The VOD portal client. Like the other portal clients, its address and session token are static.
 */
public class NetVODManager {

	public static final String PORTAL_TYPE = "/VODPORTAL";
	public static final String VOD_PLAY = "vodPlay";
	public static final String VOD_PLAY_LIST = "vodPlayList";
	public static final String VOD_SEARCH = "vodSearch";
	public static final String DEL_VOD_PLAY = "deleteVodPlay";

	public static String VODPORTAL_ADDRESS = null;
	public static String TOKEN = null;

	IHttpRequest httpRequest;
	final Context mContext;

	private static NetVODManager mInstance = null;

	public NetVODManager(Context context) {
		this.mContext = context;
		httpRequest = CustomHttpRequest.getInstance();
	}

	public synchronized static NetVODManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetVODManager(context);
		}
		return mInstance;
	}

	/** Stores the address, with PORTAL_TYPE added unless it holds it; false for a blank one. */
	public boolean init(String vodPortal) {
		if (vodPortal == null || vodPortal.trim().length() == 0) {
			return false;
		}
		VODPORTAL_ADDRESS = vodPortal.contains(PORTAL_TYPE) ? vodPortal : vodPortal + PORTAL_TYPE;
		return true;
	}

	public void setToken(String token) {
		TOKEN = token;
	}

	/** Sends the command with the name/value pairs and the session token. */
	String send(String command, int connTimeout, int soTimeout, HttpRequestCallBack callBack,
			String... params) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token", TOKEN);
		for (int i = 0; i + 1 < params.length; i += 2) {
			paramsMap.put(params[i], params[i + 1]);
		}
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(command);
		baseRequest.setUrl(VODPORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeout);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		return httpRequest.send(baseRequest, callBack);
	}

	/** The play link of a programme. */
	public void play(VOD vod, int connTimeout, int soTimeout, GetVodPlayListener listener) {
		listener.onPrepare(send(VOD_PLAY, connTimeout, soTimeout,
				new VodPlayCallBack(this, new VodPayParser(), listener), "code", vod.getCode()));
	}

	/** A VOD list answer: its programmes and total, or its code. */
	static class VodListCallBack extends HttpRequestCallBack {
		final VodListParser parser = new VodListParser();
		final GetVodListCommonListener listener;

		VodListCallBack(GetVodListCommonListener listener) {
			this.listener = listener;
		}

		@Override
		public void onSuccess(String result) {
			try {
				int retCode = parser.ParseRetCode(result);
				List<VOD> vods = retCode == 0 ? parser.parserJSON(result) : null;
				if (retCode != 0) {
					listener.onFail(retCode);
				} else if (vods == null) {
					listener.onFail(-10);
				} else {
					listener.onSuccess(vods, parser.getTotal(result));
				}
			} catch (JSONException e) {
				listener.onExection(e);
			}
		}

		@Override
		public void onFailure(Exception ex, String description) {
			listener.onExection(ex);
		}
	}

	/** The programmes whose name holds the keyword. */
	public void search(String keyword, int connTimeout, int soTimeout, GetVodListCommonListener listener) {
		listener.onPrepare(send(VOD_SEARCH, connTimeout, soTimeout, new VodListCallBack(listener), "keyword", keyword));
	}

	/** The user's VOD plays, the latest first, count of them from the start-th (from 1). */
	public void playList(int start, int count, int connTimeout, int soTimeout, GetVodListCommonListener listener) {
		listener.onPrepare(send(VOD_PLAY_LIST, connTimeout, soTimeout, new VodListCallBack(listener),
				"start", String.valueOf(start), "count", String.valueOf(count)));
	}

	public void deletePlay(String code, int connTimeout, int soTimeout, final UserStateListener listener) {
		final VodListParser parser = new VodListParser();
		listener.onPrepare(send(DEL_VOD_PLAY, connTimeout, soTimeout, new HttpRequestCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					int retCode = parser.ParseRetCode(result);
					if (retCode == 0) {
						listener.onSuccess();
					} else {
						listener.onFail(retCode);
					}
				} catch (JSONException e) {
					listener.onExection(e);
				}
			}

			@Override
			public void onFailure(Exception ex, String description) {
				listener.onExection(ex);
			}
		}, "code", code));
	}
}
