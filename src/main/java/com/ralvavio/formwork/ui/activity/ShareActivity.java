/*
 * Opens a share popup for text passed in the "shareText" and "shareTitle" extras. Missing extras
 * become empty strings, initViews attaches the button listener, and showSharePopup refuses to open
 * when both strings are empty, otherwise sharing the text or, failing that, the title.
 */
package com.ralvavio.formwork.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.formwork.sharedialog.SharePopupWindow;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class ShareActivity extends BaseActivity {

	/**
	 * The field initializer runs at construction, so this holds the activity itself.
	 */
	private Context context = ShareActivity.this;
	Button shareButton;

	final UMSocialService socialService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	
	String shareText;
	String shareTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umeng);
		// Defaults of "" keep the isEmpty checks in showSharePopup from meeting a missing extra.
		shareText = getIntent().hasExtra("shareText") ? getIntent().getStringExtra("shareText") : "";
		shareTitle = getIntent().hasExtra("shareTitle") ? getIntent().getStringExtra("shareTitle") : "";

		initViews();
	}
	

	private void initViews() {
		shareButton = (Button) findViewById(R.id.btn_show_umeng);

		shareButton.setOnClickListener(new ShareButtonListener(this));

	}

	@SuppressLint("NewApi")
	final void showSharePopup(final String text, final String title) {
		if (text.isEmpty() && title.isEmpty()) {
			Toast.makeText(this, "分享内容不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// The popup shares one text (the title when there is no text) and has no image here.
		SharePopupWindow shareWindow = new SharePopupWindow(this, text.isEmpty() ? title : text,
				null);

		// Shown centred over the whole window, with no offset.
		shareWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0,
				0);

	}

	private void shareContent(Context context, String text, String title) {

		UMSocialService controller = UMServiceFactory
				.getUMSocialService("com.umeng.share");

		// Uses the same text-or-title choice as showSharePopup.
		controller.setShareContent(text.isEmpty() ? title : text);

	}

}
