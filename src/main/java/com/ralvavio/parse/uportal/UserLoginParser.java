/*
 * Pulls one token string out of a portal JSON reply, picking the field by the command passed to
 * the constructor; a null or blank reply, an absent or null field, or an unknown command all give
 * null.
 */
package com.ralvavio.parse.uportal;

import android.util.Log;

import com.ralvavio.parser.impl.ad.BaseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginParser extends BaseParser<String> {
	
	private String cmd;
	
	public UserLoginParser(String cmd){
		this.cmd = cmd;
	}

	@Override
	public String parserJSON(String response) throws JSONException {
		String result = null;

		if (checkResponse(response) != null) {
			JSONObject jsonObject = new JSONObject(response);
			if("getChallenge".equals(cmd)){
				result = !jsonObject.isNull("encryToken") ? jsonObject.getString("encryToken") : null;
			}else if("userLogin".equals(cmd) || "mobileLogin".equals(cmd) || "deviceLogin".equals(cmd) || "guestLogin".equals(cmd)){
				result = !jsonObject.isNull("token") ? jsonObject.getString("token") : null;
			}else{
				// An unknown command is only logged, and null is still returned.
				Log.d("DefaultStringParser.java", "error cmd = " + cmd);
			}
		}
		return result;
	}
}
