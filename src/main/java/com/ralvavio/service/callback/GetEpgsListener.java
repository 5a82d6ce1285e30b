/*
 * Callback of NetEpgManager's programme-list requests. onSuccess gets the non-null parsed list.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.Epg;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetEpgsListener extends InterNetConnectListener {

	public void onSuccess(List<Epg> epgs);
}
