/*
 * Shows the account's nickname and bound mobile, opens the screens that change them or the
 * password, and logs out. onCreate first shows the mobile stored in preferences, with no nickname.
 * Each onResume then asks userApi for the user info, and AccountInfoCallback takes the answer.
 * nickName and mobileNumber hold what showUser last showed, and the change screens get them as
 * extras.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.utils.ActivityCollector;

/**
 * The account: the nickname and the bound mobile, the screens that change them and the password,
 * and logging out.
 */
public class MySelfAccountActivity extends BaseActivity {

	@ViewInject(R.id.title_name)
	TextView titleView;
	@ViewInject(R.id.account_nickname)
	TextView nickNameView;
	@ViewInject(R.id.account_mobile)
	TextView mobileView;

	/**
	 * Set only by showUser; the click handlers pass these on, and onCreate sets them before any
	 * click.
	 */
	String nickName;
	String mobileNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccount);
		ViewUtils.inject(this);
		ActivityCollector.getInstance().addActivity(this);
		titleView.setText(R.string.myAccount);
		// The nickname stays null until the portal answers; the mobile falls back to an empty
		// string when none was stored.
		showUser(null, prefsHelper.getString("mobileNumber", ""));
	}

	/** Asked again on every return, so that a change made meanwhile shows. */
	@Override
	protected void onResume() {
		super.onResume();
		userApi.queryUserInfo(5000, 5000, new AccountInfoCallback(this));
	}

	void showUser(String nickName, String mobileNumber) {
		this.nickName = nickName;
		this.mobileNumber = mobileNumber;
		// A null nickname is formatted as an empty string, so the text never reads "null".
		nickNameView.setText(getString(R.string.account_nickname, nickName == null ? "" : nickName));
		mobileView.setText(getString(R.string.account_mobile, mobileNumber));
	}

	@OnClick(R.id.account_nickname)
	public void changeNickName(View view) {
		// Before the first answer, the extra nickName may be null.
		startActivity(new Intent(this, ChangNickActivity.class).putExtra("nickName", nickName));
	}

	@OnClick(R.id.account_mobile)
	public void changeMobile(View view) {
		startActivity(new Intent(this, ChangNumberActivity.class).putExtra("mobileNumber", mobileNumber));
	}

	@OnClick(R.id.account_password)
	public void changePassword(View view) {
		// The password screen gets the mobile number, not the nickname.
		startActivity(new Intent(this, AlterPasswordActivity.class).putExtra("mobileNumber", mobileNumber));
	}

	@OnClick(R.id.account_logout)
	public void logout(View view) {
		// Logout goes through the portal; what happens next is up to LogoutCallback.
		userApi.logout(5000, 5000, new LogoutCallback(this));
	}

	@OnClick(R.id.title_back)
	public void exit(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
