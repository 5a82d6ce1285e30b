/*
 * Stand-in for the Skyworth network library (com.skyworth.net), which no registry serves:
 * the request interface that the portal clients send through.
 */
package com.skyworth.net;

import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;

public interface IHttpRequest {

	/**
	 * Sends the request in the background and returns its key. The callback runs on the main
	 * thread, unless the request was cancelled first.
	 */
	String send(BaseRequest request, HttpRequestCallBack callBack);

	/** Cancels the request with this key; false when no such request is pending. */
	boolean cancel(String key);

	void cancelAll();
}
