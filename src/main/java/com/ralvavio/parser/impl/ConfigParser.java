package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.ralvavio.bean.Config;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "config" object of the answer; null when the answer has none.
 */
public class ConfigParser extends BaseParser<Config> {

	@Override
	public Config parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("config")) {
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONObject("config").toString(), Config.class);
	}
}
