package com.ralvavio.formwork.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvavio.formwork.service.manager.SystemTimeManager;
import com.ralvavio.formwork.service.manager.TokenStore;
import com.ralvavio.formwork.service.manager.UserInfoService;
import com.ralvavio.utils.FirstTipStore;

/**
 * The screens' base: the portal clients and the preferences that they use, and a short message.
 */
public class BaseActivity extends Activity {

	/** The preferences, shared with UserLoginManager. */
	protected FirstTipStore prefsHelper;
	/** The user portal. */
	public UserInfoService userApi;
	/** The EPG portal, also asked for the app's new versions. */
	protected SystemTimeManager systemTimeManager;
	/** The VOD portal. */
	protected TokenStore tokenHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefsHelper = FirstTipStore.getInstance(this);
		userApi = UserInfoService.getInstance(this);
		systemTimeManager = SystemTimeManager.getInstance(this);
		tokenHolder = TokenStore.getInstance(this);
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
