/*
 * Callback delivering one programme's details as a VOD.
 */
package com.ralvavio.service.zjsm.callback;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetVodDetailListener extends InterNetConnectListener {

	public void onSuccess(VOD vod);
}
