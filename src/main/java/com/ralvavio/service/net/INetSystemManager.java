/*
 * Base contract for the portal system requests. init stores the portal address, region and
 * terminal type in static fields. Each asynchronous get method then sends one request with the
 * given connect and read timeouts and reports the outcome through its listener.
 */
package com.ralvavio.service.net;

import com.ralvavio.service.callback.GetAdListListener;
import com.ralvavio.service.callback.GetConfigListener;
import com.ralvavio.service.callback.GetHotChannelListener;
import com.ralvavio.service.callback.GetSlideShowListListener;
import com.ralvavio.service.callback.GetSystemTimeListener;
import com.ralvavio.service.callback.UpGradeListener;

public abstract class INetSystemManager {

	/**
	 * Path suffix that init appends to a portal address that does not already contain it.
	 */
	protected final String PORTAL_TYPE = "/EPGPORTAL";
	/**
	 * These fields are static, so every instance and subclass shares them; they stay null until
	 * init or setToken assigns them.
	 */
	public static String PORTAL_ADDRESS = null;
	public static String PORTAL_REGIONID = null;
	public static String TERMINAL_TYPE = null;
	public static String TOKEN = null;
	

	public static final String decollator = "/";
	
	public abstract boolean init(String portalAddress,String portalRegionID,String terminalType);
	
	public abstract void getSoftWareInfo(int connTimeout,int soTimeOut,UpGradeListener updateListener);
	
	public abstract void getSystemTime(int connTimeout,int soTimeOut,GetSystemTimeListener listener);
	public abstract void getAdList(int connTimeout,int soTimeOut,GetAdListListener listener);
	public abstract void getSlideShowList(int connTimeout,int soTimeOut,GetSlideShowListListener slideShowListListener);
	public abstract void getHotChannelList(int connTimeout,int soTimeOut,GetHotChannelListener listener);
	
	/**
	 * 取消指定请求
	 * 
	 * @param requestCmd
	 *            请求命令
	 * @return 是否取消成功
	 */
	public abstract boolean cancelReq(String requestCmd);
	/**
	 * 取消所有服务请求
	 * 
	 */
	public abstract void cancelReq();
	
	public static long DIFF_TIME = 0;
	
	public abstract void getConfig(int connTimeout,int soTimeOut,GetConfigListener listener);
	/**
	 * 设置TOKEN
	 * @param token
	 */
	public abstract void setToken(String token);
	 

}
