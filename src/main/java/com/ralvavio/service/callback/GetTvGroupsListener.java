/*
 * Callback of NetTvGroupManager.getTvGroupList. onSuccess gets the parsed, non-null group list.
 */
package com.ralvavio.service.callback;

import com.ralvavio.bean.TvGroup;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetTvGroupsListener extends InterNetConnectListener {

	public void onSuccess(List<TvGroup> groups);
}
