package com.ralvavio.parser.zjsm.impl;

import com.google.gson.Gson;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the programme of a VOD play answer, its "vodinfo"; null without one.
 */
public class VodPayParser extends BaseParser<VOD> {

	@Override
	public VOD parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("vodinfo")) {
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONObject("vodinfo").toString(), VOD.class);
	}
}
