package com.ralvavio.service.callback;

import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetSystemTimeListener extends InterNetConnectListener {

	/** The portal's time as "yyyy-MM-dd HH:mm:ss". */
	public void onSuccess(String dateTime);
}
