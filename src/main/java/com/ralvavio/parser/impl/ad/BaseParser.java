package com.ralvavio.parser.impl.ad;

import com.ralvavio.service.callback.ad.InterNetConnectListener;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {

	/** 检查服务器响应数据是否有效 */
	protected String checkResponse(String response) throws JSONException {
		if (response == null || "".equals(response.trim())) {
			return null;
		}
		return response;
	}

	/**
	 * 解析服务器返回值.
	 * 
	 * @param response
	 *            服务器返回的数据
	 * @throws JSONException
	 *             解析出错时抛出
	 */
	public abstract T parserJSON(String response) throws JSONException;

	/**
	 * The portal's list commands call their parse step parserXML; their answer is JSON all the
	 * same.
	 */
	public T parserXML(String response) throws JSONException {
		return parserJSON(response);
	}

	/**
	 * 解析服务器响应数据错误码.
	 */
	public int ParseRetCode(String response) throws JSONException {
		// A null or blank response gives SERVER_EXCEPTION, the same as a response holding neither
		// "ret" nor "count".
		if (checkResponse(response) == null) {
			return InterNetConnectListener.SERVER_EXCEPTION;
		}

		int retCode = InterNetConnectListener.SERVER_EXCEPTION;

		JSONObject json = new JSONObject(response);

		if (!json.isNull("ret")) {
			retCode = json.getInt("ret");
		} else if (!json.isNull("count")) {
			int count = json.getInt("count");

			if (count > 0) {
				retCode = InterNetConnectListener.RESPONSE_COUNT_MORE;
			} else {
				retCode = InterNetConnectListener.RESPONSE_COUNT_ZERO;
			}
		}

		return retCode;
	}
}
