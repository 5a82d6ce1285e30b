/*
 * Turns an HTTP reply into a Tv for a GetTvPlusListener without merging any caller data. Return
 * code 0 parses and forwards the Tv, or reports -10 when parsing yields null. Any other code goes
 * to onFail unchanged, and JSON or transport errors go to onExection.
 */
package com.ralvavio.service.net.impl;

import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.ralvavio.bean.Tv;
import com.ralvavio.parser.impl.TvPlusParser;
import com.ralvavio.service.callback.GetTvPlusListener;

import org.json.JSONException;

class TvPlusCallBack extends HttpRequestCallBack {

	final NetTvManager manager;
	private final TvPlusParser tvPlusParser;
	private final GetTvPlusListener tvPlusListener;

	TvPlusCallBack(NetTvManager mNetTvManager,
			TvPlusParser tvPlusParser, GetTvPlusListener tvPlusListener) {
		this.manager = mNetTvManager;
		this.tvPlusParser = tvPlusParser;
		this.tvPlusListener = tvPlusListener;
	}

	@Override
	public void onSuccess(String result) {
		try {
			// The code is read once and reused in the default branch.
			int rtcd = tvPlusParser.ParseRetCode(result);
			switch (rtcd) {
			case 0:
				Tv tv = tvPlusParser.parserJSON(result);
				if (tv != null) {
					tvPlusListener.onSuccess(tv);
				} else {
					tvPlusListener.onFail(-10);
				}
				break;
			default:
				tvPlusListener.onFail(rtcd);
				break;
			}
		} catch (JSONException e) {
			tvPlusListener.onExection(e);
		}

	}

	@Override
	public void onFailure(Exception ex, String description) {
		tvPlusListener.onExection(ex);
	}
}
