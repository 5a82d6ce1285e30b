package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.Tv;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the channels of the answer, its "channelList"; null without one.
 */
public class TvListParser extends BaseParser<ArrayList<Tv>> {

	/** The answer's "total", else the number of its channels. */
	public int total;

	@Override
	public ArrayList<Tv> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("channelList")) {
			return null;
		}
		ArrayList<Tv> tvs = new Gson().fromJson(jsonObject.getJSONArray("channelList").toString(),
				new TypeToken<ArrayList<Tv>>() {}.getType());
		total = jsonObject.optInt("total", tvs.size());
		return tvs;
	}
}
