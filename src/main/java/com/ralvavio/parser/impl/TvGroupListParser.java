/*
 * Turns an answer into channel groups. After checkResponse, Gson maps the "typeList" array into an
 * ArrayList of TvGroup.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.TvGroup;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the channel groups of the answer, its "typeList"; null without one.
 */
public class TvGroupListParser extends BaseParser<ArrayList<TvGroup>> {

	@Override
	public ArrayList<TvGroup> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("typeList")) {
			return null;
		}
		// Gson builds each TvGroup from its array element; the TypeToken tells it that element
		// type.
		return new Gson().fromJson(jsonObject.getJSONArray("typeList").toString(),
				new TypeToken<ArrayList<TvGroup>>() {}.getType());
	}
}
