/*
 * Turns an answer into a list of Advert. After checkResponse, the "adList" array is written back
 * to text and Gson maps it into an ArrayList.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.Advert;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the "adList" array of the answer; null when the answer has none.
 */
public class AdvertParser extends BaseParser<ArrayList<Advert>> {

	@Override
	public ArrayList<Advert> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("adList")) {
			return null;
		}
		// The anonymous TypeToken carries the element type Advert. Without it Gson would not know
		// what to build each element as.
		return new Gson().fromJson(jsonObject.getJSONArray("adList").toString(),
				new TypeToken<ArrayList<Advert>>() {}.getType());
	}
}
