/*
 * Turns a play answer into the channel it names by mapping its "serviceinfo" object with Gson.
 * TvPlusParser, TvTimeShiftParser and TvPlusTimeShiftParser reuse this unchanged.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.ralvavio.bean.Tv;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel of a play answer, its "serviceinfo"; null without one.
 */
public class TvParser extends BaseParser<Tv> {

	@Override
	public Tv parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		// Without "serviceinfo" the answer yields null, even when checkResponse accepted it.
		if (jsonObject.isNull("serviceinfo")) {
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONObject("serviceinfo").toString(), Tv.class);
	}
}
