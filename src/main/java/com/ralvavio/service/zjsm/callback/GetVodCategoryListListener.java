/*
 * Callback for a menu's category list, delivering the categories with a total count.
 */
package com.ralvavio.service.zjsm.callback;

import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetVodCategoryListListener extends InterNetConnectListener {

	public void onSuccess(List<VodCategory> categories, int total);
}
