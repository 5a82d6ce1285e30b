package com.ralvavio.formwork.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the advert page's links in its WebView rather than a browser.
 */
class LinkWebViewClient extends WebViewClient {

	final AdvertisementJumpPageActivity activity;

	LinkWebViewClient(AdvertisementJumpPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
