package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.ralvavio.bean.Epg;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the whole programme of an eventPlayEX answer, its "eventinfo"; null without one.
 */
public class EpgPlusParser extends BaseParser<Epg> {

	@Override
	public Epg parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("eventinfo")) {
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONObject("eventinfo").toString(), Epg.class);
	}
}
