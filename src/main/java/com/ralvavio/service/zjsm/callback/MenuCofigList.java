/*
 * Callback delivering the VOD portal's list of menu configurations.
 */
package com.ralvavio.service.zjsm.callback;

import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface MenuCofigList extends InterNetConnectListener {

	public void onSuccess(List<MenueConfig> menus);
}
