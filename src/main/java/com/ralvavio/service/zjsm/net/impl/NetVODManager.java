package com.ralvavio.service.zjsm.net.impl;

import android.content.Context;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.entity.BaseRequest;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.parser.zjsm.impl.VodPayParser;
import com.ralvavio.service.zjsm.callback.GetVodPlayListener;

import java.util.HashMap;

/**
 * The VOD portal client. Like the other portal clients, its address and session token are static.
 */
public class NetVODManager {

	public static final String PORTAL_TYPE = "/VODPORTAL";
	public static final String VOD_PLAY = "vodPlay";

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

	/** The play link of a programme. */
	public void play(VOD vod, int connTimeout, int soTimeout, GetVodPlayListener listener) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token", TOKEN);
		paramsMap.put("code", vod.getCode());
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(VOD_PLAY);
		baseRequest.setUrl(VODPORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeout);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		listener.onPrepare(httpRequest.send(baseRequest,
				new VodPlayCallBack(this, new VodPayParser(), listener)));
	}
}
