/*
 * Handles the HTTP reply for a programme request on behalf of a caller-supplied Epg. A zero return
 * code merges the parsed reply into that Epg and hands it to the listener. Any other code goes to
 * onFail, and JSON or transport errors go to onExection.
 */
package com.ralvavio.service.net.impl;

import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.ralvavio.bean.Epg;
import com.ralvavio.parser.impl.EpgParser;
import com.ralvavio.service.callback.GetEpgListener;

import org.json.JSONException;

class EpgCallBack extends HttpRequestCallBack {

	final NetEpgManager manager;
	private final EpgParser epgParser;
	private final Epg epg;
	private final GetEpgListener epgListener;

	EpgCallBack(NetEpgManager mNetEpgManager, EpgParser mEpgParser, Epg mEpg,
			GetEpgListener epgListener) {
		this.manager = mNetEpgManager;
		this.epgParser = mEpgParser;
		this.epg = mEpg;
		this.epgListener = epgListener;
	}

	@Override
	public void onSuccess(String result) {
		try {

			int rtcd = epgParser.ParseRetCode(result);

			switch (rtcd) {

			case 0:
				Epg resultEpg = epgParser.parserJSON(result);
				if (resultEpg != null) {

					// The play link is always overwritten, while name and ID are filled only when
					// the caller left them unset (null or 0), so the caller's own values win.
					epg.setPlayLink(resultEpg.getPlayLink());

					if (epg.getServiceName() == null) {
						epg.setServiceName(resultEpg.getServiceName());
					}
					if (epg.getServiceID() == 0) {
						epg.setServiceID(resultEpg.getServiceID());
					}
					// The listener receives the caller's Epg, updated in place, not resultEpg.
					epgListener.onSuccess(epg);

				} else {
					epgListener.onFail(-10);
				}

				break;

			default:
				epgListener.onFail(rtcd);
				break;

			}

		} catch (JSONException e) {
			epgListener.onExection(e);
		}

	}

	@Override
	public void onFailure(Exception ex, String description) {
		epgListener.onExection(ex);
	}
}
