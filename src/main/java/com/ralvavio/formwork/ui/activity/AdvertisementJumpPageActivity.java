/*
 * Opens a link passed in the intent extra "urlLink" in a full-screen WebView. onCreate sets the
 * full-screen flag, inflates the layout, registers with ActivityCollector and injects the views.
 * loadAdvertPage then wires the top-left close area and loads the link, and LinkWebViewClient
 * handles navigation inside the page.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.ActivityCollector;

public class AdvertisementJumpPageActivity extends BaseActivity {
	
	@ViewInject(R.id.webview)
	private WebView webView;
	
	@ViewInject(R.id.playrecord_top_left_rl)
	private RelativeLayout topLeftLayout;
	
	private String linkUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    // The flag is set before setContentView so the window is created without the status bar.
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.advertisment_jump_page);
		ActivityCollector.getInstance().addActivity(this);
		ViewUtils.inject(this);
		
		loadAdvertPage();
	}
	
	private void loadAdvertPage() {
		// The close area is wired before the intent check, so it responds even when no link is
		// loaded.
		topLeftLayout.setOnClickListener(new CloseClickListener(this));
		Intent intent = getIntent();
		if (intent != null) {
		  // getStringExtra returns null when the extra is absent, and the value is handed to
		  // loadUrl unchanged.
		  linkUrl = intent.getStringExtra("urlLink");
		  // Stops the page from reading local files through file URLs.
		  webView.getSettings().setAllowFileAccess(false);
		  webView.loadUrl(linkUrl);
	      webView.getSettings().setJavaScriptEnabled(true); 
	      webView.setWebViewClient(new LinkWebViewClient(this));
		}
	}
	
	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
