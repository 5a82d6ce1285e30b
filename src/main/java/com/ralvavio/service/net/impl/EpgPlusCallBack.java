/*
 * Turns an HTTP reply into an Epg for a GetEpgPlusListener. Return code 0 parses a fresh Epg and
 * passes it on, or reports -10 if parsing yields null. Nonzero codes go to onFail, while JSON and
 * transport errors go to onExection.
 */
package com.ralvavio.service.net.impl;

import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.ralvavio.bean.Epg;
import com.ralvavio.parser.impl.EpgPlusParser;
import com.ralvavio.service.callback.GetEpgPlusListener;

import org.json.JSONException;

class EpgPlusCallBack extends HttpRequestCallBack {

	final NetEpgManager manager;
	private final EpgPlusParser epgPlusParser;
	private final GetEpgPlusListener epgPlusListener;

	EpgPlusCallBack(NetEpgManager mNetEpgManager,
			EpgPlusParser epgPlusParser, GetEpgPlusListener epgPlusListener) {
		this.manager = mNetEpgManager;
		this.epgPlusParser = epgPlusParser;
		this.epgPlusListener = epgPlusListener;
	}

	@Override
	public void onSuccess(String result) {
		try {
			switch (epgPlusParser.ParseRetCode(result)) {
			case 0:
				Epg epg = epgPlusParser.parserJSON(result);
				if (epg != null) {
					epgPlusListener.onSuccess(epg);
				} else {
					// -10 marks a zero return code whose payload parsed to null.
					epgPlusListener.onFail(-10);
				}
				break;
			// Each code is forwarded to onFail unchanged.
			case -9:
				epgPlusListener.onFail(-9);
				break;
			case -1:
				epgPlusListener.onFail(-1);
				break;
			case -2:
				epgPlusListener.onFail(-2);
				break;
			case -3:
				epgPlusListener.onFail(-3);
				break;
			case -5:
				epgPlusListener.onFail(-5);
				break;
			case -6:
				epgPlusListener.onFail(-6);
				break;
			default:
				// Parses the return code a second time from the same reply instead of reusing the
				// switched value; a JSONException here is caught like the first.
				epgPlusListener.onFail(epgPlusParser.ParseRetCode(result));
				break;
			}
		} catch (JSONException e) {
			epgPlusListener.onExection(e);
		}
	}

	@Override
	public void onFailure(Exception ex, String description) {
		epgPlusListener.onExection(ex);
	}
}
