/*
 * Stand-in for the Skyworth network library (com.skyworth.net): one request. The address is
 * url + "/" + command; method 1 is a POST of the parameters as a form, any other method a GET
 * with them in the query.
 */
package com.skyworth.net.imp.entity;

import java.util.HashMap;

public class BaseRequest {

	public static final int METHOD_POST = 1;

	private String url;
	private String command;
	private int connTimeout;
	private int soTimeOut;
	private int method;
	private HashMap<String, String> paramsMap = new HashMap<String, String>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public int getConnTimeout() {
		return connTimeout;
	}

	public void setConnTimeout(int connTimeout) {
		this.connTimeout = connTimeout;
	}

	public int getSoTimeOut() {
		return soTimeOut;
	}

	public void setSoTimeOut(int soTimeOut) {
		this.soTimeOut = soTimeOut;
	}

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public HashMap<String, String> getParamsMap() {
		return paramsMap;
	}

	public void setParamsMap(HashMap<String, String> paramsMap) {
		this.paramsMap = paramsMap;
	}
}
