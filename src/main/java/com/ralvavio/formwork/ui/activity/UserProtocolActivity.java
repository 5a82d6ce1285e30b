/*
 * Shows the user protocol page from the app's assets in a WebView, titled from a string resource.
 * ViewUtils.inject fills the view and resource fields and binds exit to the back button, so it
 * must run after setContentView and before those fields are used.
 */
package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;

/**
 * The user protocol that registration asks the user to accept.
 */
public class UserProtocolActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	private TextView titleView;
	@ViewInject(R.id.user_protocol_webview)
	private WebView webView;
	@ResInject(id = R.string.userProtocol, type = ResType.String)
	private String protocolTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userprotocol);
		ViewUtils.inject(this);
		titleView.setText(protocolTitle);
		webView.loadUrl("file:///android_asset/user_protocol.html");
	}

	@OnClick(R.id.title_back)
	public void exit(View view) {
		finish();
	}
}
