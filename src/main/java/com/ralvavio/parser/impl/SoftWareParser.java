/*
 * Turns an answer into a list of SoftWare. The answer must pass checkResponse, then Gson maps its
 * "softwareList" array.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the "softwareList" array of the answer; null when the answer has none.
 */
public class SoftWareParser extends BaseParser<ArrayList<SoftWare>> {

	@Override
	public ArrayList<SoftWare> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("softwareList")) {
			// A missing "softwareList" and a JSON null for it both end here with null rather than
			// an empty list.
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONArray("softwareList").toString(),
				new TypeToken<ArrayList<SoftWare>>() {}.getType());
	}
}
