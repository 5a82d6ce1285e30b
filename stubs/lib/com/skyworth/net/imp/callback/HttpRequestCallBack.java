/*
 * Stand-in for the Skyworth network library (com.skyworth.net): the answer of one request.
 */
package com.skyworth.net.imp.callback;

public abstract class HttpRequestCallBack {

	/** The body of an HTTP 200 answer. */
	public abstract void onSuccess(String result);

	/** A transport failure or an HTTP status other than 200. */
	public abstract void onFailure(Exception ex, String description);
}
