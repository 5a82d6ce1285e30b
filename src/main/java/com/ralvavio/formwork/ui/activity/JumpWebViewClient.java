package com.ralvavio.formwork.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the hospital's page in the page's own WebView.
 */
class JumpWebViewClient extends WebViewClient
{
	final JumpWebViewInfoListener listener;

	JumpWebViewClient( JumpWebViewInfoListener listener )
	{
		this.listener = listener;
	}

	@Override public boolean shouldOverrideUrlLoading( WebView view, String url )
	{
		view.loadUrl( url );
		return true;
	}
}
