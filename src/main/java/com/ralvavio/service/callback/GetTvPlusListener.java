/*
 * Callback of NetTvManager.tvPlayEX. onSuccess gets the parsed channel.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.Tv;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetTvPlusListener extends InterNetConnectListener {

	public void onSuccess(Tv tv);
}
