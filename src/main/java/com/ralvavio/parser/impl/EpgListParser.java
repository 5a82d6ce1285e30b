/*
 * Turns an answer into the programmes of a playbill. After checkResponse, the "eventList" array is
 * mapped by Gson into an ArrayList of Epg.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.Epg;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the programmes of the answer, its "eventList"; null without one.
 */
public class EpgListParser extends BaseParser<ArrayList<Epg>> {

	@Override
	public ArrayList<Epg> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		// An absent or null "eventList" gives null, but an empty array gives an empty list, so
		// callers see two kinds of empty.
		if (jsonObject.isNull("eventList")) {
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONArray("eventList").toString(),
				new TypeToken<ArrayList<Epg>>() {}.getType());
	}
}
