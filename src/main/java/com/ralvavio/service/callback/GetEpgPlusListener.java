/*
 * Callback of NetEpgManager.eventPlayEX, whose success gets one programme.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.Epg;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetEpgPlusListener extends InterNetConnectListener {

	public void onSuccess(Epg epg);
}
