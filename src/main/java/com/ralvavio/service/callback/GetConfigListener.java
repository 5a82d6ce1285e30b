/*
 * Callback that receives the parsed configuration when the request succeeds.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.Config;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetConfigListener extends InterNetConnectListener {

	public void onSuccess(Config config);
}
