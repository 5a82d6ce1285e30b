/*
 * Builds an Epg from the "serviceinfo" object of a JSON reply, copying serviceID, name and
 * playLink when each is present and not null. A null or blank reply, or one without "serviceinfo",
 * gives null; a missing inner field leaves that setter uncalled.
 */
package com.ralvavio.parser.impl;

import com.ralvavio.bean.Epg;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class EpgParser extends BaseParser<Epg> {

	@Override
	public Epg parserJSON(String response) throws JSONException {
		Epg epg = null;
		if (checkResponse(response) != null) {
			JSONObject jsonObject = new JSONObject(response);

			if (!jsonObject.isNull("serviceinfo")) {
				epg = new Epg();
				jsonObject = jsonObject.getJSONObject("serviceinfo");

				if (!jsonObject.isNull("serviceID")) {
					epg.setServiceID(jsonObject.getInt("serviceID"));
				}

				if (!jsonObject.isNull("name")) {
					epg.setServiceName(jsonObject.getString("name"));
				}

				if (!jsonObject.isNull("playLink")) {
					epg.setPlayLink(jsonObject.getString("playLink"));
				}
			}

		}
		return epg;
	}
}
