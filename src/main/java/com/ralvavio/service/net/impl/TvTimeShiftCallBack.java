/*
 * Handles a time-shift channel reply with the time-shift parser. Return code 0 parses a new Tv,
 * copies the caller's logical number onto it and forwards it. A null parse reports -10, other
 * codes go to onFail, and JSON or transport errors go to onExection.
 */
package com.ralvavio.service.net.impl;

import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.ralvavio.bean.Tv;
import com.ralvavio.parser.impl.TvTimeShiftParser;
import com.ralvavio.service.callback.GetTvListener;

import org.json.JSONException;

class TvTimeShiftCallBack extends HttpRequestCallBack {

	final NetTvManager manager;
	private final TvTimeShiftParser tvParser;
	private final Tv tv;
	private final GetTvListener tvListener;

	TvTimeShiftCallBack(NetTvManager mNetTvManager,
			TvTimeShiftParser mTvParser, Tv mTv, GetTvListener tvListener) {
		this.manager = mNetTvManager;
		this.tvParser = mTvParser;
		this.tv = mTv;
		this.tvListener = tvListener;
	}

	@Override
	public void onSuccess(String result) {
		try {

			int rtcd = tvParser.ParseRetCode(result);

			switch (rtcd) {

			case 0:
				Tv resultTv = tvParser.parserJSON(result);
				if (resultTv != null) {

					// Only the logical number crosses over; the listener gets the parsed Tv, not
					// the caller's object.
					resultTv.setLogicalNum(tv.getLogicalNum());
					tvListener.onSuccess(resultTv);
				} else {
					tvListener.onFail(-10);
				}
				break;

			default:
				tvListener.onFail(rtcd);
				break;
			}
		} catch (JSONException e) {
			tvListener.onExection(e);
		}
	}

	@Override
	public void onFailure(Exception ex, String description) {
		tvListener.onExection(ex);
	}
}
