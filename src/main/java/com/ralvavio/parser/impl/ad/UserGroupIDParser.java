package com.ralvavio.parser.impl.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "groupID" of the ad server's USER_GROUP answer, or null.
 */
public class UserGroupIDParser extends BaseParser<String> {

	@Override
	public String parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject json = new JSONObject(response);
		return json.isNull("groupID") ? null : json.getString("groupID");
	}
}
