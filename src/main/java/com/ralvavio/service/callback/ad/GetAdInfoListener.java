/*
 * Callback for an advertisement lookup: onSuccess hands over the parsed advertisement along with a
 * type code, such as the three declared here.
 */
package com.ralvavio.service.callback.ad;

import com.ralvavio.bean.ad.Advertisement;

public interface GetAdInfoListener  extends InterNetConnectListener{
	
	public final static int PIC_TYPE = 0x10;
	public final static int VID_TYPE = 0x11;
	public final static int UNKNOWN_TYPE = 0x12;


	public void onSuccess(int type,Advertisement advertisement);
}
