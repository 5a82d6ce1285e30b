/*
 * Drives the account screens against the test portals: registering, logging in, resetting and
 * changing a password, changing the nickname and the mobile number. Activities are built and
 * brought up with Robolectric, and text is typed into their views. Clicks are made, and the test
 * waits until a screen finishes or its error row fills. Screens that hand back a result are
 * chained by feeding the result into the screen that started them. Where it matters, the effect on
 * the portal is checked afterwards through a user-info query or a fresh login.
 */
package com.ralvavio.formwork.ui.activity;

import static com.ralvavio.PortalTestSupport.portal;
import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.uportal.User;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.net.INetSystemManager;
import com.ralvavio.service.uportal.callback.GetUserInfoListener;
import com.ralvavio.service.uportal.net.INetUserManager;
import com.ralvavio.service.uportal.net.imp.NetUserManager;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.FirstTipStore;
import com.sh.pangea.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(context);
	}

	/**
	 * The view under id must be a TextView or subclass, such as an EditText.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The error row's text once it shows one. */
	private static String awaitError(Activity activity) throws InterruptedException {
		// The wait ends as soon as the row holds any text. A second error on the same screen
		// therefore needs its own wait for the text to change, as loginShowsWhyItFailed does.
		waitUntil(() -> text(activity, R.id.tv_user_error_content).length() > 0);
		return text(activity, R.id.tv_user_error_content);
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views are ready on
	 * return.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void logIn(String mobile, String password) throws Exception {
		PortalTestSupport.logIn(context, mobile, password);
	}

	/**
	 * Asks the user portal directly, with both timeouts at 3000, and returns the User passed to
	 * onSuccess.
	 */
	private User userInfo() throws Exception {
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		NetUserManager.getInstance(context).queryUserInfo(3000, 3000, calls.listener(GetUserInfoListener.class));
		return calls.await("onSuccess");
	}

	/** Opens RegisterActivity from the login screen, as the user does. */
	private RegisterActivity openRegister(LoginActivity login) {
		// The title's right menu starts registration for a result; the same intent then starts the
		// new screen.
		click(login, R.id.title_right_menu);
		ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(RegisterActivity.class.getName(), started.intent.getComponent().getClassName());
		return start(RegisterActivity.class, started.intent);
	}

	@Test
	public void registerFillsTheLoginScreen() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		RegisterActivity register = openRegister(login);

		click(register, R.id.register_user_protocol);
		Intent protocol = shadowOf(register).getNextStartedActivity();
		UserProtocolActivity protocolPage = start(UserProtocolActivity.class, protocol);
		// The agreement page comes from a bundled asset, and the test also proves that the asset
		// is not empty.
		assertEquals("file:///android_asset/user_protocol.html",
				shadowOf(((android.webkit.WebView) protocolPage.findViewById(R.id.user_protocol_webview))).getLastLoadedUrl());
		assertTrue(protocolPage.getAssets().open("user_protocol.html").available() > 0);

		type(register, R.id.register_et_mobile_number_value, "13912345678");
		click(register, R.id.register_tv_auth_code_button);
		// The button turning disabled marks the start of the resend countdown, which begins at 60
		// seconds.
		waitUntil(() -> !register.authCodeButton.isEnabled());
		assertEquals("60秒后重新获取", register.authCodeButton.getText().toString());
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

		((CheckBox) register.findViewById(R.id.register_check_user_protocol)).setChecked(true);
		type(register, R.id.register_et_new_password_value, "pass99");
		// portal().authCode gives the code that the test portal issued for this number.
		type(register, R.id.register_et_auth_code_value, portal().authCode("13912345678"));
		click(register, R.id.register_btn_commit);
		waitUntil(register::isFinishing);

		// Hands the registration result to the login screen as its activity result, which fills
		// both login fields.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(),
				shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertEquals("13912345678", text(login, R.id.edt_login_username));
		assertEquals("pass99", text(login, R.id.edt_login_password));
	}

	@Test
	public void registerShowsItsErrors() throws Exception {
		RegisterActivity register = start(RegisterActivity.class, new Intent());
		// Commit stays disabled until the agreement box is checked.
		assertFalse(register.commitButton.isEnabled());
		CheckBox protocol = register.findViewById(R.id.register_check_user_protocol);
		protocol.setChecked(true);
		// Unchecking after checking is what shows the agreement error.
		protocol.setChecked(false);
		assertEquals("请先阅读并同意用户协议", text(register, R.id.tv_user_error_content));
		assertFalse(register.commitButton.isEnabled());

		protocol.setChecked(true);
		type(register, R.id.register_et_mobile_number_value, "12345");
		click(register, R.id.register_btn_commit);
		assertEquals("请输入正确的手机号码", text(register, R.id.tv_user_error_content));

		type(register, R.id.register_et_mobile_number_value, "13912345679");
		click(register, R.id.register_tv_auth_code_button);
		waitUntil(() -> !register.authCodeButton.isEnabled());
		type(register, R.id.register_et_new_password_value, "pass99");
		// Picks a code that cannot match: if the issued code is "000000" it types "111111",
		// otherwise "000000".
		String wrong = portal().authCode("13912345679").equals("000000") ? "111111" : "000000";
		type(register, R.id.register_et_auth_code_value, wrong);
		click(register, R.id.register_btn_commit);
		assertEquals("验证码错误", awaitError(register));
		assertFalse(register.isFinishing());
		click(register, R.id.title_back);
		// The back button closes registration even after a failed commit.
		assertTrue(register.isFinishing());
	}

	@Test
	public void loginHandsTheTokenToThePortalsAndCloses() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.edt_login_username, "13800000001");
		type(login, R.id.edt_login_password, "abc123");
		click(login, R.id.btn_login_now);
		waitUntil(login::isFinishing);

		// A successful login puts one token into all three portal clients.
		assertNotNull(INetUserManager.TOKEN);
		assertEquals(INetUserManager.TOKEN, INetSystemManager.TOKEN);
		assertEquals(INetUserManager.TOKEN, NetVODManager.TOKEN);
		assertEquals(UserLoginManager.STATE_MOBILE, UserLoginManager.getInstance(context).getLoginState());
		assertEquals("观众小王", userInfo().getNickName());
		// The next start logs in with the stored encoded form, not the password itself.
		assertEquals(AppContext.encodePassword("abc123"), FirstTipStore.getInstance(context).getString("password", null));
	}

	@Test
	public void loginShowsWhyItFailed() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.edt_login_username, "13899999999");
		type(login, R.id.edt_login_password, "abc123");
		click(login, R.id.btn_login_now);
		// An unknown number is reported as user not found.
		assertEquals("用户不存在", awaitError(login));

		type(login, R.id.edt_login_username, "13800000001");
		type(login, R.id.edt_login_password, "wrong1");
		click(login, R.id.btn_login_now);
		// The earlier error is still shown, so the test waits for the text to change before
		// reading it.
		waitUntil(() -> !text(login, R.id.tv_user_error_content).equals("用户不存在"));
		assertEquals("密码错误", text(login, R.id.tv_user_error_content));
		assertFalse(login.isFinishing());
	}

	@Test
	public void aForgottenPasswordIsResetAndLogsIn() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		click(login, R.id.btn_forget_password);
		// The same intent is passed on below, so receiveResult matches the request this screen
		// started.
		Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
		ForgetPassWordActivity forget = start(ForgetPassWordActivity.class, intent);
		type(forget, R.id.forget_pwd_et_mobile_number_value, "13800000006");
		click(forget, R.id.forget_pwd_tv_auth_code_button);
		waitUntil(() -> !forget.authCodeButton.isEnabled());
		type(forget, R.id.forget_pwd_et_auth_code_value, portal().authCode("13800000006"));
		type(forget, R.id.forget_pwd_et_new_password_value, "found12");
		click(forget, R.id.forget_pwd_btn_confirm);
		waitUntil(forget::isFinishing);

		shadowOf(login).receiveResult(intent, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
		// The reset screen hands the new password back, and logging in with it must succeed.
		assertEquals("found12", text(login, R.id.edt_login_password));
		click(login, R.id.btn_login_now);
		waitUntil(login::isFinishing);
		assertEquals(UserLoginManager.STATE_MOBILE, UserLoginManager.getInstance(context).getLoginState());
	}

	@Test
	public void changePasswordIsWhatThePortalThenChecks() throws Exception {
		logIn("13800000003", "old123");
		AlterPasswordActivity alter = start(AlterPasswordActivity.class,
				new Intent().putExtra("mobileNumber", "13800000003"));
		assertEquals("13800000003", text(alter, R.id.tv_current_mobile_value));
		type(alter, R.id.et_old_password_value, "bad123");
		type(alter, R.id.et_new_password_value, "new123");
		type(alter, R.id.et_fix_new_password_value, "new123");
		click(alter, R.id.btn_confirm);
		// The portal rejects a wrong old password, and the screen shows its reason.
		assertEquals("旧密码不正确", awaitError(alter));

		type(alter, R.id.et_old_password_value, "old123");
		click(alter, R.id.btn_confirm);
		waitUntil(alter::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// After a change, the stored password is the encoded form of the new one.
		assertEquals(AppContext.encodePassword("new123"), FirstTipStore.getInstance(context).getString("password", null));
		// Logging in with the new password proves the portal now checks it.
		logIn("13800000003", "new123");
	}

	@Test
	public void changeNicknameIsWhatThePortalThenHolds() throws Exception {
		logIn("13800000004", "nick12");
		ChangNickActivity nick = start(ChangNickActivity.class, new Intent().putExtra("nickName", "旧昵称用户"));
		assertEquals("旧昵称用户", text(nick, R.id.et_nickname));
		type(nick, R.id.et_nickname, "新的昵称abc");
		click(nick, R.id.title_right_menu);
		waitUntil(nick::isFinishing);
		// The new nickname is read back from the portal, not from the screen.
		assertEquals("新的昵称abc", userInfo().getNickName());
	}

	@Test
	public void changeMobileMovesTheAccount() throws Exception {
		logIn("13800000005", "move12");
		ChangNumberActivity change = start(ChangNumberActivity.class,
				new Intent().putExtra("mobileNumber", "13800000005"));
		type(change, R.id.change_mobile_et_mobile_number_value, "13955555555");
		click(change, R.id.change_mobile_tv_auth_code_button);
		waitUntil(() -> !change.authCodeButton.isEnabled());
		type(change, R.id.change_mobile_et_auth_code_value, portal().authCode("13955555555"));
		type(change, R.id.change_mobile_et_new_password_value, "move12");
		click(change, R.id.change_mobile_btn_confirm);
		waitUntil(change::isFinishing);
		// The stored mobile number follows the account to its new number, and the new number must
		// then log in.
		assertEquals("13955555555", FirstTipStore.getInstance(context).getString("mobileNumber", null));
		logIn("13955555555", "move12");
	}
}
