/*
 * Base callback shared by the request listeners: onPrepare gets the request key, onFail an error
 * code, and onExection a thrown exception.
 */
package com.ralvavio.service.callback.ad;

public interface InterNetConnectListener {

	public void onExection(Exception e);
	public void onPrepare(String key);
	public void onFail(int err);
	
	/** 网络请求返回数据个数不正确**/
	public final static int RESPONSE_COUNT_MORE = -407;
	public final static int RESPONSE_COUNT_ZERO = -406;
	/**  服务器数据异常 **/
	public final static int SERVER_EXCEPTION = -405;
}
