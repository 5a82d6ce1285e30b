package com.ralvavio.parser.zjsm.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the programmes of a VOD list answer, its "vodList"; null without one. Its "total" is
 * read by getTotal.
 */
public class VodListParser extends BaseParser<ArrayList<VOD>> {

	@Override
	public ArrayList<VOD> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("vodList")) {
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONArray("vodList").toString(),
				new TypeToken<ArrayList<VOD>>() {}.getType());
	}

	public int getTotal(String response) throws JSONException {
		return new JSONObject(response).optInt("total");
	}
}
