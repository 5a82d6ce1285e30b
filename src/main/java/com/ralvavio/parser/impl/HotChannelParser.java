/*
 * Turns an answer into hot channels. The answer must pass checkResponse, then its "hotChannelList"
 * array is mapped by Gson onto HotChannel objects.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.HotChannel;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the "hotChannelList" array of the answer; null when the answer has none.
 */
public class HotChannelParser extends BaseParser<ArrayList<HotChannel>> {

	@Override
	public ArrayList<HotChannel> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("hotChannelList")) {
			return null;
		}
		// getJSONArray throws JSONException if "hotChannelList" holds something other than an
		// array. That exception leaves this method, as its throws clause allows.
		return new Gson().fromJson(jsonObject.getJSONArray("hotChannelList").toString(),
				new TypeToken<ArrayList<HotChannel>>() {}.getType());
	}
}
