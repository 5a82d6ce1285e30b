/*
 * Sends the portal's system-level requests through a shared IHttpRequest. Each get method builds a
 * BaseRequest from the static portal fields set by init, a command name and the caller's timeouts,
 * sends it, and passes the returned key to the listener's onPrepare for later use with cancelReq.
 * In each reply callback, return code 0 parses the payload; a null payload or any exception
 * becomes onFail(-10), other codes go to onFail unchanged, and transport failures go to
 * onExection. init must run first, or requests carry null address and parameters.
 */
package com.ralvavio.service.net.impl;

import android.content.Context;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.skyworth.net.imp.callback.HttpRequestCallBack;
import com.skyworth.net.imp.entity.BaseRequest;
import com.ralvavio.bean.Advert;
import com.ralvavio.bean.Config;
import com.ralvavio.bean.HotChannel;
import com.ralvavio.bean.SlideShow;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.parser.impl.AdvertParser;
import com.ralvavio.parser.impl.ConfigParser;
import com.ralvavio.parser.impl.HotChannelParser;
import com.ralvavio.parser.impl.SlideShowListParser;
import com.ralvavio.parser.impl.SoftWareParser;
import com.ralvavio.parser.impl.SystemTimeParser;
import com.ralvavio.service.callback.GetAdListListener;
import com.ralvavio.service.callback.GetConfigListener;
import com.ralvavio.service.callback.GetHotChannelListener;
import com.ralvavio.service.callback.GetSlideShowListListener;
import com.ralvavio.service.callback.GetSystemTimeListener;
import com.ralvavio.service.callback.UpGradeListener;
import com.ralvavio.service.cmd.NetRequestCmdEpg;
import com.ralvavio.service.net.INetSystemManager;

import java.util.ArrayList;
import java.util.HashMap;

public class NetSystemManager extends INetSystemManager {

	/**
	 * Request sender. The constructor always assigns the shared CustomHttpRequest instance, since
	 * this field is still null when the constructor body runs.
	 */
	IHttpRequest httpRequest;
	final Context mContext;
	
	/**
	 * Singleton slot read and written only inside the synchronized getInstance. The public
	 * constructor can still create further instances, and these share the static portal fields.
	 */
	private static volatile NetSystemManager mInstance = null;

	public NetSystemManager(Context context) {
		this.mContext = context;
		if (httpRequest == null) {
			httpRequest = CustomHttpRequest.getInstance();
		}
	}
	

	

	/**
	 * 获取单例
	 * 
	 * @param context
	 * @return NetSystemManager
	 */
	public synchronized static NetSystemManager getInstance(Context context) {
		// Only the first caller's context is kept; contexts passed on later calls are ignored.
		if (mInstance == null) {
			mInstance = new NetSystemManager(context);
		}
		return mInstance;
	}
	


	/**
	 * Validates and stores the three portal settings in static fields. Each argument is checked on
	 * its own, so a valid one is stored even when another is rejected, and a rejected one leaves
	 * its field's old value untouched. Example: init("portal", "", "stb") sets PORTAL_ADDRESS to
	 * "portal/EPGPORTAL" and TERMINAL_TYPE to "stb", keeps PORTAL_REGIONID, and returns false.
	 */
	@Override
	public boolean init(String portalAddress, String portalRegionID,
			String terminalType) {

		// result starts true and any null or blank argument clears it; the &= true steps leave it
		// unchanged.
		boolean result = true;

		if (portalAddress != null && portalAddress.trim().length() > 0) {

			// contains matches the suffix anywhere, so an address such as "portal/EPGPORTAL/x" is
			// kept as is rather than extended.
			if (portalAddress.contains(PORTAL_TYPE)) {
				PORTAL_ADDRESS = portalAddress;
				result &= true;
			} else {
				PORTAL_ADDRESS = portalAddress + PORTAL_TYPE;
				result &= true;
			}
		} else {
			result = false;
		}

		if (portalRegionID != null && portalRegionID.trim().length() > 0) {
			PORTAL_REGIONID = portalRegionID;
			result &= true;
		} else {
			result = false;
		}

		// Unlike the other two checks this one does not trim, so a terminal type made only of
		// spaces is accepted and stored.
		if (terminalType != null && terminalType.length() > 0) {
			TERMINAL_TYPE = terminalType;
			result &= true;
		} else {
			result = false;
		}

		return result;
	}

	@Override
	public void getConfig(int connTimeout, int soTimeOut, GetConfigListener listener) {
		
		ConfigParser configParser = new ConfigParser();
		
		// If init has not stored them, the map carries null values for regionID and terminal_type.
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("regionID", PORTAL_REGIONID);
		paramsMap.put("terminal_type", TERMINAL_TYPE);
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(NetRequestCmdEpg.CONFIG);
		baseRequest.setUrl(PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeOut);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		
	// The key from send reaches onPrepare only after send returns; the caller needs it for
	// cancelReq(String).
	String key = httpRequest.send(baseRequest,new HttpRequestCallBack() {
			
			@Override
			public void onSuccess(String result) {
				
				try {
					// The try also covers listener.onSuccess, so an exception thrown by the
					// listener itself is reported as onFail(-10).
					switch (configParser.ParseRetCode(result)) {
					case 0:
						Config config = configParser.parserJSON(result);
						if (config != null) {
							listener.onSuccess(config);
						} else {
							listener.onFail(-10);
						}
						break;
					default:
						// The failure value comes from parsing the return code again from the same
						// reply.
						listener.onFail(configParser.ParseRetCode(result));
						break;
					}
				} catch (Exception e) {
					// Any exception, including a parse error, becomes code -10 here, unlike the
					// Epg and Tv callbacks, which pass JSONException to onExection.
					listener.onFail(-10);
				}
			}
			
			@Override
			public void onFailure(Exception ex, String description) {
				listener.onExection(ex);
			}
		});
		listener.onPrepare(key);
		
	}

	/**
	 * Requests software upgrade info for the stored terminal type; a zero return code parses the
	 * XML payload into a list.
	 */
	@Override
	public void getSoftWareInfo(int connTimeout, int soTimeOut,UpGradeListener listener) {
		
		final SoftWareParser softWareParser = new SoftWareParser();
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("terminal_type", TERMINAL_TYPE);
		
		
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(NetRequestCmdEpg.SOFTWARE_DOWN);
		baseRequest.setUrl(PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeOut);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		
		String key = httpRequest.send(baseRequest, new HttpRequestCallBack() {
			
			@Override
			public void onSuccess(String result) {
				
					try {
						switch (softWareParser.ParseRetCode(result)) {
						case 0:
							ArrayList<SoftWare> softWare = softWareParser
									.parserXML(result);
							if (softWare != null) {
								listener.onSuccess(softWare);
							} else {
								listener.onFail(-10);
							}
							break;
						default:
							listener.onFail(softWareParser.ParseRetCode(result));
							break;
						}
					} catch (Exception e) {
						listener.onFail(-10);
					}
				
			}
			
			@Override
			public void onFailure(Exception ex, String description) {
				listener.onExection(ex);
			}
		});
		
		listener.onPrepare(key);
	
		
	}

	/**
	 * Cancels by the key that send returned and onPrepare delivered, and returns whatever
	 * httpRequest.cancel reports.
	 */
	@Override
	public boolean cancelReq(String key) {
		return httpRequest.cancel(key);
	}

	@Override
	public void cancelReq() {
		// Delegates to the sender to cancel all of its pending requests.
		httpRequest.cancelAll();
	
	}

	/**
	 * Requests the server time with an empty parameter map.
	 */
	@Override
	public void getSystemTime(int connTimeout, int soTimeOut,final GetSystemTimeListener listener) {
		
		final SystemTimeParser systemTimeParser = new SystemTimeParser();
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		
		
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(NetRequestCmdEpg.SYSTEM_TIME);
		baseRequest.setUrl(PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeOut);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		
		
			String key = httpRequest.send(baseRequest,new HttpRequestCallBack() {

				@Override
				public void onFailure(Exception ex, String description) {
					listener.onExection(ex);
				}

				@Override
				public void onSuccess(String result) {
										
						try {
							switch (systemTimeParser.ParseRetCode(result)) {
							case 0:
								String sysTime = systemTimeParser
										.parserJSON(result);
								  							
								// sysTime is passed on without a null check, so a null parse
								// result reaches onSuccess rather than onFail(-10) as in the other
								// requests.
								listener.onSuccess(sysTime);									
								break;
							default:
								listener.onFail(systemTimeParser
										.ParseRetCode(result));
								break;
							}
						} catch (Exception e) {
							listener.onFail(-10);
						}
				
					
				}
			});

			listener.onPrepare(key);
		
	
		
		
	}

	/**
	 * Requests the advert list for the terminal type; the XML payload becomes an ArrayList of
	 * Advert.
	 */
	@Override
	public void getAdList(int connTimeout, int soTimeOut,final GetAdListListener listener) {
		
		final AdvertParser advertParser = new AdvertParser();
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("terminal_type", TERMINAL_TYPE);
		
		
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(NetRequestCmdEpg.AD_LIST);
		baseRequest.setUrl(PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeOut);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		
			
			String key = httpRequest.send(baseRequest, new HttpRequestCallBack() {

				@Override
				public void onSuccess(String result) {
					
						try {
							switch (advertParser.ParseRetCode(result)) {
							case 0:
								ArrayList<Advert> advertList = advertParser
										.parserXML(result);
								if (advertList != null) {
									listener.onSuccess(advertList);
								} else {
									listener.onFail(-10);
								}
								break;
							default:
								listener.onFail(advertParser
										.ParseRetCode(result));
								break;
							}
						} catch (Exception e) {
							listener.onFail(-10);
						}
					
				}
				
				@Override
				public void onFailure(Exception ex, String description) {
					listener.onExection(ex);
				}
			});
			listener.onPrepare(key);
	}

	/**
	 * Requests the slide show list for the terminal type; the XML payload becomes an ArrayList of
	 * SlideShow.
	 */
	@Override
	public void getSlideShowList(int connTimeout, int soTimeOut,
			final GetSlideShowListListener slideShowListListener) {
	
		final SlideShowListParser slideShowListParser = new SlideShowListParser();
		
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("terminal_type", TERMINAL_TYPE);
		
		
		
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(NetRequestCmdEpg.SLIDE_SHOW_LIST);
		baseRequest.setUrl(PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeOut);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		
			String key = httpRequest.send(baseRequest, new HttpRequestCallBack() {

				@Override
				public void onSuccess(String result) {

						try {
							switch (slideShowListParser.ParseRetCode(result)) {
							case 0:
								ArrayList<SlideShow> slideshowList = slideShowListParser
										.parserXML(result);
								if (slideshowList != null) {
									slideShowListListener.onSuccess(slideshowList);
								} else {
									slideShowListListener.onFail(-10);
								}
								break;
							default:
								slideShowListListener.onFail(slideShowListParser.ParseRetCode(result));
								break;
							}
						} catch (Exception e) {
							slideShowListListener.onFail(-10);
						}
					
				}
				
				@Override
				public void onFailure(Exception ex, String description) {
					slideShowListListener.onExection(ex);
				}
			});

		slideShowListListener.onPrepare(key);
		
		
		
	}



	

	

	/**
	 * Requests the hot channel list for the terminal type; the XML payload becomes an ArrayList of
	 * HotChannel.
	 */
	@Override
	public void getHotChannelList(int connTimeout, int soTimeOut,
			final GetHotChannelListener listener) {
		
		final HotChannelParser hotChannelParser = new HotChannelParser();
		
		
		 HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("terminal_type", TERMINAL_TYPE);
		BaseRequest baseRequest = new BaseRequest();
		baseRequest.setCommand(NetRequestCmdEpg.HOT_CHANNEL_LIST);
		baseRequest.setUrl(PORTAL_ADDRESS);
		baseRequest.setConnTimeout(connTimeout);
		baseRequest.setSoTimeOut(soTimeOut);
		baseRequest.setMethod(1);
		baseRequest.setParamsMap(paramsMap);
		
		
			String key = httpRequest.send(baseRequest, new HttpRequestCallBack() {
				
				@Override
				public void onSuccess(String result) {
					
					try{
						switch (hotChannelParser.ParseRetCode(result)) {
						case 0:
							ArrayList<HotChannel> channelList = hotChannelParser.parserXML(result);
							if (channelList != null) {
								listener.onSuccess(channelList);
							} else {
								listener.onFail(-10);
							}
							break;

						default:
							listener.onFail(hotChannelParser.ParseRetCode(result));
							break;
						}
					}catch (Exception e) {
						listener.onFail(-10);
					}
					
					
					
				}
				
				@Override
				public void onFailure(Exception ex, String description) {
				listener.onExection(ex);
				}
			});
			
			
		listener.onPrepare(key);
	}
	
	
	
	
	@Override
	public void setToken(String token) {
		// Stores the token in the static TOKEN field, shared by every instance and subclass.
		TOKEN = token;
	}

}
