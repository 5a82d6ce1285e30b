/*
 * Turns a server answer into a User. If checkResponse gives null, this returns null; otherwise
 * Gson maps the "userInfo" object onto User field by field.
 */
package com.ralvavio.parse.uportal;

import com.google.gson.Gson;
import com.ralvavio.bean.uportal.User;
import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the "userInfo" object of queryUserInfo, signIn and isSetLockNumber; null without one.
 */
public class UserInfoParser extends BaseParser<User> {

	@Override
	public User parserJSON(String response) throws JSONException {
		if (checkResponse(response) == null) {
			return null;
		}
		JSONObject jsonObject = new JSONObject(response);
		// isNull is true both when the key is absent and when it holds JSON null, so either case
		// gives null.
		if (jsonObject.isNull("userInfo")) {
			return null;
		}
		return new Gson().fromJson(jsonObject.getJSONObject("userInfo").toString(), User.class);
	}
}
