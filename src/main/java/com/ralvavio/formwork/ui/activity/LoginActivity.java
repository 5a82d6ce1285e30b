/*
 * Logs a user in by mobile number and password in two network steps. login validates the input and
 * asks userApi for a challenge. ChallengeCallback combines that challenge with the encoded
 * password, adds the device's ANDROID_ID and sends the login request. UserLoginCallback then saves
 * the returned token, stores the number and encoded password in preferences, sets the login state
 * and closes the page. The mobileNumber and password fields carry the input from login into these
 * callbacks, and results from the register and forgot-password pages can refill them along with
 * the text boxes.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.uportal.User;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.service.uportal.callback.GetChallengeListener;
import com.ralvavio.service.uportal.callback.UserLoginListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.ralvavio.utils.ActivityCollector;
import com.ralvavio.utils.InputValidator;
import com.ralvavio.view.LoadingDialog;
import com.zero.tools.debug.Logs;

import java.security.NoSuchAlgorithmException;

public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.title_right_menu)
	private TextView titleRightMenu;

	@ViewInject(R.id.edt_login_username)
	private EditText usernameEdit;

	@ViewInject(R.id.edt_login_password)
	private EditText passwordEdit;

	@ViewInject(R.id.tv_user_error_content)
	private TextView errorContentView;

	@ViewInject(R.id.ln_login_error)
	private LinearLayout errorLayout;

	@ResInject(id = R.string.mobile_error_msg, type = ResType.String)
	private String mobileErrorMsg;

	@ResInject(id = R.string.password_error_msg, type = ResType.String)
	private String passwordErrorMsg;

	private Context context;

	// 移动电话
	private String mobileNumber;

	// 密码
	private String password;

	// 获取挑战字请求的标识
	private String challengeToken;

	/**
	 * Created once in onCreate; showLoading and hideLoading check its state, so repeated calls do
	 * not show or cancel it twice.
	 */
	LoadingDialog loadingDialog;

	@ResInject(id = R.string.login, type = ResType.String)
	private String loginText;

	@ResInject(id = R.string.register, type = ResType.String)
	private String registerText;

	/**
	 * Shared by both pages this screen opens for a result; RESULT_SUCCESS equals
	 * Activity.RESULT_OK (-1), and RESULT_FAILED is -2.
	 */
	public static final int REQUEST_CODE = 1;
	public static final int RESULT_SUCCESS = -1;
	public static final int RESULT_FAILED = -2;

	@ViewInject(R.id.title_name)
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;

		ActivityCollector.getInstance().addActivity(this);

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}

		// Injection must follow setContentView and come before the title calls below, which use
		// the injected views and strings.
		ViewUtils.inject(this);
		titleView.setText(loginText);
		titleRightMenu.setText(registerText);
		titleRightMenu.setVisibility(View.VISIBLE);

		// 使上次登录的账号成为 登录页默认的 输入账户号码
		String mobileNumberLogin = prefsHelper.getString("mobileNumberLogin",
				"");
		// On a first run the default "" leaves the field empty; after a successful login this key
		// holds the last number used.
		if (!mobileNumberLogin.isEmpty()) {
			usernameEdit.setText(mobileNumberLogin);
		}
	}
	
	@OnClick(R.id.title_left_btn)
	public void exit(View view){
		this.finish();
	}

	/**
	 * 注册账户
	 * 
	 * @param view
	 */
	@OnClick(R.id.title_right_menu)
	public void registerUser(View view) {
		// 清除此前的错误提示
		showError(false, "");
		// 向注册页面跳转，
		Intent intent = new Intent(this, RegisterActivity.class);
		// onActivityResult matches on REQUEST_CODE to read back the number and password the opened
		// page returns.
		startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 忘记密码
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_forget_password)
	public void forgetPassWord(View view) {
		// 清除此前的错误提示
		showError(false, "");
		// 向忘记密码页面跳转，
		Intent intent = new Intent(this, ForgetPassWordActivity.class);
		startActivityForResult(intent, REQUEST_CODE);

	}

	/**
	 * 登录
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_login_now)
	public void login(View view) {

		// editable to string
		mobileNumber = usernameEdit.getText().toString();
		password = passwordEdit.getText().toString();

		// The mobile number is checked first, so only one error shows at a time; a challenge is
		// requested only when both checks pass.
		if (!InputValidator.isMobileNumber(mobileNumber)) {
			showError(true, mobileErrorMsg);
		} else if (!InputValidator.isPassword(password)) {
			showError(true, passwordErrorMsg);
		} else {
			// 一切验证成功
			userApi.getChallenge(1000 * 5, 1000 * 5, new ChallengeCallback());
		}
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 显示加载动画
	 */
	private void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * 隐藏加载动画
	 */
	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * 显示错误提示信息
	 * 
	 * @param show
	 *            true show false hide
	 * @param errorMsg
	 *            show when visiable
	 */
	private void showError(boolean show, final String errorMsg) {
		if (show) {
			if (errorLayout != null && errorLayout.getVisibility() != View.VISIBLE) {
				errorLayout.setVisibility(View.VISIBLE);
			}
			errorContentView.setText(errorMsg);
		} else {
			if (errorLayout != null
					&& errorLayout.getVisibility() == View.VISIBLE) {
				// INVISIBLE rather than GONE keeps the error row's space, so the form does not
				// shift when errors appear and vanish.
				this.errorLayout.setVisibility(View.INVISIBLE);
			}
			errorContentView.setText("");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE:
			// Both outcomes refill the form the same way; any other result code under this request
			// code, such as a cancel, is ignored.
			if (resultCode == RESULT_SUCCESS) {
				readResultIntent(data);
			} else if (resultCode == RESULT_FAILED) {
				readResultIntent(data);
			}
			break;

		default:
			Logs.w("undeal resultCode" + resultCode);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 读取返回data
	 * 
	 * @param data
	 */
	private void readResultIntent(Intent data) {
		if (data != null) {
			// mobileNumber
			mobileNumber = data.getStringExtra("mobileNumber");
			// The mobileNumber and password fields take the returned values even when they are
			// empty, but each text box changes only for a non-empty value, so returning just a
			// number leaves the typed password in place.
			if (!InputValidator.isEmpty(mobileNumber)) {
				usernameEdit.setText(mobileNumber);
			}
			// password
			password = data.getStringExtra("password");
			if (!InputValidator.isEmpty(password)) {
				passwordEdit.setText(password);
			}
		} else {
			Logs.w("intent is null");
		}
	}

	/**
	 * 获取挑战字的回调
	 */
	private class ChallengeCallback implements GetChallengeListener {

		@Override
		public void onPrepare(String token) {
			// 如果先前挑战还没结束，则取消之。
			if (challengeToken != null) {
				// A new challenge request cancels the one still pending, so only the latest token
				// is tracked and the loading dialog serves a single request.
				userApi.cancelRequest(challengeToken);
			}
			// 记录当前token
			challengeToken = token;
			showLoading();
		}

		@Override
		public void onFail(int errorCode) {
			// Clearing the token on failure leaves nothing for the next onPrepare to cancel.
			challengeToken = null;
			String errorMsg = UserPromptMsg.getFailMsg("getChallenge",
					errorCode);
			Logs.i("get ChallengeListener fail" + errorMsg);
			showError(true, errorMsg);
			hideLoading();
		}

		@Override
		public void onExection(Exception e) {
			challengeToken = null;
			showError(true, "登录超时请重试");
			hideLoading();
		}

		@Override
		public void onSuccess(String challenge) {
			Logs.i("取出挑战字成功==>" + challenge);

			User user = new User();
			user.setMobilePhone(mobileNumber);
			String deviceId = Settings.Secure.getString(
					LoginActivity.this.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			AppContext appContext = new AppContext();
			String encryptPwd = null;
			try {
				// The password is first encoded by AppContext.encodePassword and then combined
				// with the server's challenge; if NoSuchAlgorithmException is thrown, the trace is
				// printed and encryptPwd stays null when set on the user.
				encryptPwd = appContext.encryptPassword(AppContext.encodePassword(password), challenge);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			user.setPassWord(encryptPwd);
			user.setDeviceID(deviceId);
			Logs.i("登录用户信息：" + user.toString());
			// The loading dialog stays up here; UserLoginCallback hides it on every outcome.
			userApi.userLogin(user, 1000 * 5, 1000 * 5, new UserLoginCallback());
		}

	}

	private class UserLoginCallback implements UserLoginListener {

		/**
		 * Held per instance: each successful challenge makes a new UserLoginCallback, so this
		 * field only tracks requests started through that instance.
		 */
		private String pendingToken;

		@Override
		public void onPrepare(String token) {
			// 如果先前挑战还没结束，则取消之。
			if (pendingToken != null) {
				userApi.cancelRequest(pendingToken);
			}
			pendingToken = token;
		}

		@Override
		public void onFail(int errorCode) {
			pendingToken = null;
			// 用户不存在
			if (errorCode == -1) {
				showError(true, "用户不存在");
			} else {
				String errorMsg = UserPromptMsg.getFailMsg("mobileLogin",
						errorCode);
				showError(true, errorMsg);
			}

			// hide loading
			hideLoading();
		}

		@Override
		public void onExection(Exception e) {
			pendingToken = null;
			String errorMsg = e.getLocalizedMessage();
			Logs.e(errorMsg);
			showError(true, "登录超时请重试！");
			hideLoading();
		}

		@Override
		public void onSuccess(String token) {
			Logs.i("token received");

			hideLoading();

			showError(false, "");

			// 更新播放器状态
			if (PlayerListHelper.isRunning()) {
				PlayerListHelper.setRunning(true);
				PlayerListHelper.setVisible(false);
			}

			// 记录用户token
			userApi.setToken(token);
			// The same token is given to userApi, systemTimeManager and tokenHolder in turn,
			// before the preferences are written.
			systemTimeManager.saveToken(token);
			tokenHolder.saveToken(token);
			Logs.i("广告功能没有开启，不用设置token");

			// 记录最后一次登录的用户手机号码
			prefsHelper.putString("mobileNumber", mobileNumber);
			// remove old
			prefsHelper.remove("mobileNumberLogin");
			// put new
			prefsHelper.putString("mobileNumberLogin", mobileNumber);
			// The stored password is the output of AppContext.encodePassword, not the typed text;
			// "mobileNumberLogin", written just above, is the key onCreate reads to prefill the
			// number next time.
			prefsHelper.putString("password", AppContext.encodePassword(password));
			
			//登录状态设置为成功
			UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_MOBILE);

			// 关闭登录页
			finish();
		}

	}

}
