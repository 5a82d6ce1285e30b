/*
 * Turns an answer into the slides of a slideshow. After checkResponse, the "slideshowList" array
 * is mapped by Gson into an ArrayList of SlideShow.
 */
package com.ralvavio.parser.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvavio.bean.SlideShow;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the "slideshowList" array of the answer; null when the answer has none.
 */
public class SlideShowListParser extends BaseParser<ArrayList<SlideShow>> {

	@Override
	public ArrayList<SlideShow> parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		if (jsonObject.isNull("slideshowList")) {
			return null;
		}
		// The list is written back to text and parsed again by Gson. The TypeToken keeps SlideShow
		// as the element type.
		return new Gson().fromJson(jsonObject.getJSONArray("slideshowList").toString(),
				new TypeToken<ArrayList<SlideShow>>() {}.getType());
	}
}
