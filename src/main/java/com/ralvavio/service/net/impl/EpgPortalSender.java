/*
 * Base of the EPG portal's request managers. send builds one request from the command, the session
 * token and name/value pairs, and hands it to the HTTP client with a callback. sendState and
 * ListCallBack turn the reply's return code into the listener's onSuccess, onFail or onExection.
 * The subclasses then only pick the command, the parser and how to deliver. The key that send
 * returns goes to the listener's onPrepare and is what the subclasses' cancelReq takes.
 */
package com.ralvavio.service.net.impl;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;
import com.ralvavio.parser.impl.ad.BaseParser;
import com.ralvavio.service.net.INetSystemManager;
import com.ralvavio.service.callback.ad.InterNetConnectListener;
import com.ralvavio.service.uportal.callback.UserStateListener;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sends the EPG portal's commands for NetTvManager and NetEpgManager, as NetSystemManager does,
 * with the session token.
 */
class EpgPortalSender {

	/**
	 * The subclasses' send calls and cancelReq methods share this client.
	 */
	final IHttpRequest httpRequest = CustomHttpRequest.getInstance();

	/** Sends the command with the name/value pairs; returns the request's key. */
	String send(String command, int connTimeout, int soTimeout, HttpRequestCallBack callBack,
			String... params) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// TOKEN and PORTAL_ADDRESS are read at each call, so they must be set before any send. A
		// parameter named token replaces this one, because it is put later.
		paramsMap.put("token", INetSystemManager.TOKEN);
		// An odd count drops the last name: ("channelID", "5", "date") sends only channelID=5. A
		// null value goes into the map as it is.
		for (int i = 0; i + 1 < params.length; i += 2) {
			paramsMap.put(params[i], params[i + 1]);
		}
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(command);
		baseRequest.setUrl(INetSystemManager.PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeout);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		return httpRequest.send(baseRequest, callBack);
	}

	/** A command whose answer is only its code. */
	void sendState(String command, int connTimeout, int soTimeout, final UserStateListener listener,
			String... params) {
		// Only the return code matters, so parsing the body just yields null.
		final BaseParser<Object> parser = new BaseParser<Object>() {
			@Override
			public Object parserJSON(String response) {
				return null;
			}
		};
		listener.onPrepare(send(command, connTimeout, soTimeout, new HttpRequestCallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					int retCode = parser.ParseRetCode(result);
					// 0 means success. Any other code goes to onFail unchanged.
					if (retCode == 0) {
						listener.onSuccess();
					} else {
						listener.onFail(retCode);
					}
				} catch (JSONException e) {
					listener.onExection(e);
				}
			}

			@Override
			public void onFailure(Exception ex, String description) {
				// Transport failures go to onExection, and the description is dropped.
				listener.onExection(ex);
			}
		}, params));
	}

	/** A command that answers a list, handed to deliver. */
	abstract static class ListCallBack<T> extends HttpRequestCallBack {

		private final BaseParser<ArrayList<T>> parser;
		private final InterNetConnectListener listener;

		ListCallBack(BaseParser<ArrayList<T>> parser, InterNetConnectListener listener) {
			this.parser = parser;
			this.listener = listener;
		}

		/**
		 * Receives a non-null list, possibly empty, for the subclass to pass to its typed
		 * listener.
		 */
		abstract void deliver(List<T> list);

		@Override
		public void onSuccess(String result) {
			try {
				int retCode = parser.ParseRetCode(result);
				// The body is parsed only on code 0.
				List<T> list = retCode == 0 ? parser.parserJSON(result) : null;
				if (retCode != 0) {
					listener.onFail(retCode);
				} else if (list == null) {
					// A success code with no parsed list is reported as -10, a code that
					// EpgPromptMsg has its own text for.
					listener.onFail(-10);
				} else {
					deliver(list);
				}
			} catch (JSONException e) {
				listener.onExection(e);
			}
		}

		@Override
		public void onFailure(Exception ex, String description) {
			listener.onExection(ex);
		}
	}
}
