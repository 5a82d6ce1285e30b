/*
 * Callback for the ad-list request: onSuccess gets the parsed adverts, and failures use the
 * inherited methods.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.Advert;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetAdListListener extends InterNetConnectListener {

	public void onSuccess(List<Advert> advertList);
}
