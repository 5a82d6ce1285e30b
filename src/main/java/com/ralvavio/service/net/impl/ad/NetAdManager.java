/*
 * Requests a user-group id and advertisement info from NetPortalManager.PORTAL_ADDRESS over one
 * IHttpRequest obtained in the constructor. Each method builds a BaseRequest with its own command,
 * the caller's timeouts, method code 1 and a parameter map, sends it, and hands the value send
 * returns to the listener's onPrepare. Replies arrive in an anonymous HttpRequestCallBack. The
 * parser's ret code picks the branch: code 0 parses a result for onSuccess, other codes go to
 * onFail, and JSON errors or transport failures go to onExection. getInstance keeps one shared
 * instance built from the first Context passed in.
 */
package com.ralvavio.service.net.impl.ad;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;
import com.ralvavio.bean.ad.Advertisement;
import com.ralvavio.parser.impl.ad.AdvertisementParser;
import com.ralvavio.parser.impl.ad.UserGroupIDParser;
import com.ralvavio.service.callback.ad.GetAdInfoListener;
import com.ralvavio.service.callback.ad.GetUserGroupListener;
import com.ralvavio.service.callback.ad.InterNetConnectListener;
import com.ralvavio.service.net.impl.INetAdManager;
import com.ralvavio.service.net.impl.NetPortalManager;

import org.json.JSONException;

import java.util.HashMap;

public class NetAdManager implements INetAdManager{
	
	/**
	 * Set only inside the synchronized getInstance; volatile makes the written reference visible
	 * to other threads.
	 */
	private static volatile NetAdManager mInstance;
	IHttpRequest httpRequest;
	final Context mContext;	
	
	public NetAdManager(Context context){
		mContext = context;
		if(httpRequest == null){
			httpRequest = CustomHttpRequest.getInstance();
		}		
	}
	
	/**
	 * Synchronized so that two threads calling this for the first time cannot both build an
	 * instance; the Context given on any later call is ignored.
	 */
	public static synchronized NetAdManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetAdManager(context);
		}	
		return mInstance;
	}
	/* 
	 * 获取用户组信息
	 */
	@Override
	public void getUserGroup(String token, String devInfo, final int connTimeout, final int soTimeout,
			final GetUserGroupListener listener) {
		// Each call gets its own parser, captured as final by the response callback below.
		final UserGroupIDParser parser = new UserGroupIDParser();
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// The token is left out when it is null or empty, so the request then carries only
		// devInfo, which is put even when null.
		if(token!=null && !token.isEmpty()){
			paramsMap.put("token", token);
		}
		paramsMap.put("devInfo", devInfo);
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand("USER_GROUP");
		baseRequest.setUrl(NetPortalManager.PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeout);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		listener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack(){
			@Override
			public void onSuccess(String json) {
				try {	
					// Any ret code other than 0 reaches onFail.
					switch (parser.ParseRetCode(json)) {
						case 0:
							String userGroupId = parser.parserJSON(json);
							if(userGroupId!=null){
								listener.onSuccess(userGroupId);
							}else{
								// Ret code 0 with nothing parsed is reported as SERVER_EXCEPTION,
								// not as success.
								listener.onFail(InterNetConnectListener.SERVER_EXCEPTION);
							}
							break;
						case -9:
							listener.onFail(-9);
							break;
						case -1:
							listener.onFail(-1);
							break;	
						default:
							// ParseRetCode runs again on the same json, so onFail gets the same
							// code that selected this branch.
							listener.onFail(parser.ParseRetCode(json));
							break;
					}
				} catch (JSONException e) {
					// A JSONException from either parser call goes to onExection, not to onFail.
					listener.onExection(e);
				}
			}
			@Override
			public void onFailure(Exception error, String msg) {
				// Only the exception is passed on; msg is dropped.
				listener.onExection(error);
			}
		}));
	}
	
	/* 
	 * 获取广告信息
	 */
	@Override
	public void getAdInfo(String actionInfo, String userInfo,
			final int connTimeout, final int soTimeout,
			final GetAdInfoListener listener) {
		
		final AdvertisementParser parser = new AdvertisementParser();
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Both values are put exactly as given, with no null or empty check, unlike the token in
		// getUserGroup.
		paramsMap.put("actionInfo", actionInfo);
		paramsMap.put("userInfo", userInfo);
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand("AD_INFO");
		baseRequest.setUrl(NetPortalManager.PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeout);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		listener.onPrepare(httpRequest.send(baseRequest, new HttpRequestCallBack(){
			@Override
			public void onSuccess(String json) {
				try {	
					switch (parser.ParseRetCode(json)) {
						case 0:
							Advertisement advertisement = parser.parserJSON(json);
							if (advertisement != null) {
								// 广告类型 1 对应 16, 类型 2 对应 17
								if (advertisement.getAdType() == 1) {
									// The whole Advertisement is passed in both cases; only the
									// type constant differs.
									listener.onSuccess(GetAdInfoListener.PIC_TYPE, advertisement);
								} else if (advertisement.getAdType() == 2) {
									listener.onSuccess(GetAdInfoListener.VID_TYPE, advertisement);
								}
							} else {
								// Same SERVER_EXCEPTION convention as getUserGroup when the parser
								// returns null.
								listener.onFail(InterNetConnectListener.SERVER_EXCEPTION);
							}
							break;
						case -9:
							listener.onFail(-9);
							break;
						case -1:
							listener.onFail(-1);
							break;	
						default:
							listener.onFail(parser.ParseRetCode(json));
							break;
					}
				} catch (JSONException | JsonParseException e) {
					listener.onExection(e);
				}
			}
			@Override
			public void onFailure(Exception error, String msg) {
				listener.onExection(error);
			}
		}));
	}
}
