package com.ralvavio.utils;

import android.content.Context;

import com.ralvavio.service.callback.GetTopSearchWordsListener;
import com.ralvavio.service.net.impl.NetEpgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's top search words, and the hint of the search bars made from them.
 */
public class SearchHintProvider {

	private static SearchHintProvider mInstance;

	final Context context;
	List<String> words = new ArrayList<String>();

	private SearchHintProvider(Context context) {
		this.context = context;
	}

	public static synchronized SearchHintProvider getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SearchHintProvider(context.getApplicationContext());
		}
		return mInstance;
	}

	/** The first top word once they are loaded, else a plain hint. */
	public String getSearchHint() {
		return words.isEmpty() ? "搜索节目、频道" : "大家都在搜：" + words.get(0);
	}

	/** Asks for the top words; the listener gets them too. */
	public void loadTopWords(final GetTopSearchWordsListener listener) {
		NetEpgManager.getInstance(context).topSearchWords(5000, 5000, new GetTopSearchWordsListener() {
			@Override
			public void onPrepare(String key) {
				listener.onPrepare(key);
			}

			@Override
			public void onFail(int code) {
				listener.onFail(code);
			}

			@Override
			public void onExection(Exception e) {
				listener.onExection(e);
			}

			@Override
			public void onSuccess(List<String> topWords) {
				words = topWords;
				listener.onSuccess(topWords);
			}
		});
	}
}
