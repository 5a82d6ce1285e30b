/*
 * Copies the "words" array of an answer, once it passes checkResponse, into a list of strings.
 */
package com.ralvavio.parser.impl;

import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the portal's top search words, its "words"; null without them.
 */
public class TopSearchWordsParser extends BaseParser<ArrayList<String>> {

	@Override
	public ArrayList<String> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("words")) {
			return null;
		}
		JSONArray array = jsonObject.getJSONArray("words");
		ArrayList<String> words = new ArrayList<String>();
		// Words keep the array's order. An empty array gives an empty list, not null.
		for (int i = 0; i < array.length(); i++) {
			words.add(array.getString(i));
		}
		return words;
	}
}
