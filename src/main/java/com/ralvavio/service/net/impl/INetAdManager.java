/*
 * Contract for ad lookups keyed by matCode and mediaCode: one call fetches advertisement info, the
 * other the user group, and each reports through its listener.
 */
package com.ralvavio.service.net.impl;

import com.ralvavio.service.callback.ad.GetAdInfoListener;
import com.ralvavio.service.callback.ad.GetUserGroupListener;

public interface INetAdManager {
	

	public void getAdInfo(final String matCode,final String mediaCode,final int connTimeout,final int soTimeOut,final GetAdInfoListener adInfoListener);
	
	
	public void  getUserGroup(final String matCode,final String mediaCode,final int connTimeout,final int soTimeOut,final GetUserGroupListener userGroupListener);


}
