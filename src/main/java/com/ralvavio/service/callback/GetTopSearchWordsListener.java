/*
 * Callback of NetEpgManager.topSearchWords. onSuccess gets the parsed, non-null word list.
 */
package com.ralvavio.service.callback;

import com.ralvavio.service.callback.ad.InterNetConnectListener;

import java.util.List;

public interface GetTopSearchWordsListener extends InterNetConnectListener {

	public void onSuccess(List<String> words);
}
