/*
 * Turns a VOD play reply into GetVodPlayListener calls. The parser's ret code picks the branch:
 * code 0 parses a VOD for onSuccess, code HAS_BEEN_PAID (1) parses one for onSuccessOfPreview, and
 * any other code goes to onFail unchanged. When parsing yields null in either success branch,
 * onFail gets -10. JSON errors and transport failures go to onExection.
 */
package com.ralvavio.service.zjsm.net.impl;

import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.parser.zjsm.impl.VodPayParser;
import com.ralvavio.service.zjsm.callback.GetVodPlayListener;

import org.json.JSONException;

class VodPlayCallBack extends HttpRequestCallBack{
	final NetVODManager manager;

	private final VodPayParser vodPayParser;

	private final GetVodPlayListener vodPlayListener;

	VodPlayCallBack(NetVODManager manager, VodPayParser parser,GetVodPlayListener listener){
		this.manager = manager;
		vodPayParser = parser;
		vodPlayListener = listener;
	}


	@Override
	public void onSuccess(String json) {
		try {
			// The code is read once into err, so the default branch reports the same value that
			// chose it.
			int err = vodPayParser.ParseRetCode(json);

			switch (err) {
			case 0:
				VOD vod = vodPayParser.parserJSON(json);
				if (vod != null) {
					vodPlayListener.onSuccess(vod);
				} else {
					vodPlayListener.onFail(-10);
				}
				break;
			case GetVodPlayListener.HAS_BEEN_PAID:
				VOD previewVod = vodPayParser.parserJSON(json);
				if (previewVod != null) {
					vodPlayListener.onSuccessOfPreview(previewVod);
				} else {
					vodPlayListener.onFail(-10);
				}
				break;
			default:
				vodPlayListener.onFail(err);
				break;
			}
		} catch (JSONException e) {
			vodPlayListener.onExection(e);
		}
	}

	@Override
	public void onFailure(Exception e, String msg) {
		// Only the exception reaches the listener; msg is dropped.
		vodPlayListener.onExection(e);
	}

}
