/*
 * Handles a reply with the time-shift parser and reports to a GetTvListener. Return code 0 parses
 * and forwards a Tv, a null parse reports -10, other codes go to onFail, and JSON or transport
 * errors go to onExection.
 */
package com.ralvavio.service.net.impl;

import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.ralvavio.bean.Tv;
import com.ralvavio.parser.impl.TvPlusTimeShiftParser;
import com.ralvavio.service.callback.GetTvListener;

import org.json.JSONException;

class TvPlusTimeShiftCallBack extends HttpRequestCallBack {

	final NetTvManager manager;
	private final TvPlusTimeShiftParser tvPlusParser;
	private final GetTvListener tvPlusListener;

	TvPlusTimeShiftCallBack(NetTvManager manager,
			TvPlusTimeShiftParser parser, GetTvListener listener) {
		this.manager = manager;
		this.tvPlusParser = parser;
		this.tvPlusListener = listener;
	}

	@Override
	public void onSuccess(String result) {
		try {

			int rtcd = tvPlusParser.ParseRetCode(result);
			switch (rtcd) {
			case 0:
				// No caller Tv is held, so unlike TvTimeShiftCallBack the logical number is not
				// copied onto the result.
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
