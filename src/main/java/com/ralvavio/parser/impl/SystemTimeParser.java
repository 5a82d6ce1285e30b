/*
 * Takes the "systemTime" text out of an answer that passes checkResponse.
 */
package com.ralvavio.parser.impl;

import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads "systemTime" ("yyyy-MM-dd HH:mm:ss"); null when the answer has none.
 */
public class SystemTimeParser extends BaseParser<String> {

	@Override
	public String parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		// isNull is checked first because getString would throw on a missing key. The text is
		// returned as given, not parsed into a date.
		return jsonObject.isNull("systemTime") ? null : jsonObject.getString("systemTime");
	}
}
