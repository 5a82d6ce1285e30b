/*
 * Covers the screens opened from the My tab. It reads the account, lists of favourites and
 * reservations, settings with cache clearing and updates, feedback, the about page with its script
 * bridge, points and sharing. Each test starts from freshly set up portals and a guest login
 * state. It builds the activity, taps or chooses items, and checks the next started intent,
 * toasts, dialogs or what the portal recorded. Some tests seed the portal first through direct
 * HTTP calls that carry the current token.
 */
package com.ralvavio.formwork.ui.activity;

import static com.ralvavio.PortalTestSupport.portal;
import static com.ralvavio.PortalTestSupport.portalAddress;
import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.player.PlayerActivity;
import com.ralvavio.service.uportal.net.INetUserManager;
import com.ralvavio.utils.FirstTipStore;
import com.sh.pangea.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import portal.PortalServer;

/** The screens that the My tab opens. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(context);
		// The login manager is a singleton, so each test resets it to guest before any screen
		// reads it.
		UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_GUEST);
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the view; returns the screen that it opens, or null. */
	private static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity consumes the intent, so each tap returns only what that tap
		// opened.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String toast() {
		// Toasts here use a custom layout, so the text is read from its view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_tv)).getText().toString();
	}

	/** The dialog's two buttons' words, cancel first; then taps confirm. */
	private static String confirm(AlertDialog dialog) {
		String words = ((TextView) dialog.findViewById(R.id.confirm_dialog_cancel)).getText() + "/"
				+ ((TextView) dialog.findViewById(R.id.confirm_dialog_confirm)).getText();
		dialog.findViewById(R.id.confirm_dialog_confirm).performClick();
		return words;
	}

	/** Chooses the row that holds the words; returns what it opens. */
	private static Intent choose(Activity screen, String words) throws InterruptedException {
		// Rows are matched by their toString; if no row matches, the test fails with an
		// AssertionError.
		ListView list = screen.findViewById(R.id.my_list);
		// The adapter is only set once the list's data has loaded.
		waitUntil(() -> list.getAdapter() != null);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).toString().contains(words)) {
				list.performItemClick(null, i, i);
				return shadowOf(screen).getNextStartedActivity();
			}
		}
		throw new AssertionError(words + " is not listed");
	}

	private static void portalCall(String command, String param) throws Exception {
		// Sends a command straight to the portal with the current user's token, so a login must
		// come first. Opening and closing the stream is enough to make the request.
		new URL(portalAddress() + "/EPGPORTAL/" + command + "?token=" + INetUserManager.TOKEN + "&" + param).openStream().close();
	}

	@Test
	public void theAccountOpensItsChangesAndLogsOut() throws Exception {
		PortalTestSupport.logIn(context, "13800000002", "tv2026");
		MySelfAccountActivity account = start(MySelfAccountActivity.class, new Intent());
		waitUntil(() -> account.nickName != null);
		assertEquals("手机号：13800000002", text(account, R.id.account_mobile));
		// The account has no nickname, so an empty string is handed to the nickname screen.
		assertEquals("", tap(account, R.id.account_nickname).getStringExtra("nickName"));
		assertEquals("13800000002", tap(account, R.id.account_mobile).getStringExtra("mobileNumber"));
		Intent password = tap(account, R.id.account_password);
		assertEquals(AlterPasswordActivity.class.getName(), password.getComponent().getClassName());
		assertEquals("13800000002", password.getStringExtra("mobileNumber"));

		tap(account, R.id.account_logout);
		waitUntil(account::isFinishing);
		// Logging out drops the mobile login and removes the stored password.
		assertFalse(UserLoginManager.getInstance(context).isMobileUser());
		assertNull(FirstTipStore.getInstance(context).getString("password", null));
	}

	@Test
	public void theListsShowWhatThePortalHoldsAndPlayIt() throws Exception {
		PortalTestSupport.logIn(context, "13800000080", "mytab1"); // this test's own account
		// past is two hours ago at the top of the hour, and future is two hours ahead. For
		// example, at 14:37 past becomes 12:00 and future 16:00, and the event id becomes "101-"
		// followed by the date and "12".
		LocalDateTime past = LocalDateTime.now().minusHours(2).withMinute(0), future = past.plusHours(4);
		DateTimeFormatter hour = DateTimeFormatter.ofPattern("yyyyMMddHH"), row = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
		portalCall("addTvFavorite", "channelID=201");
		portalCall("addEventFavorite", "eventID=101-" + past.format(hour));
		portalCall("addEventReserve", "eventID=102-" + future.format(hour));

		// The seeded channel 201 is listed as Sports, and choosing it opens the player.
		Intent play = choose(start(LoveChannelActivity.class, new Intent()), "Sports");
		assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
		// A row is shown as its start time followed by the programme title.
		play = choose(start(MyCollectionActivity.class, new Intent()), past.format(row) + " News 1");
		assertEquals("101-" + past.format(hour), ((Epg) play.getSerializableExtra(PlayerActivity.EXTRA_EPG)).getId());
		MyOrderActivity orders = start(MyOrderActivity.class, new Intent());
		assertEquals("我的预约", text(orders, R.id.title_name));
		play = choose(orders, future.format(row) + " News 2");
		assertEquals("102-" + future.format(hour), ((Epg) play.getSerializableExtra(PlayerActivity.EXTRA_EPG)).getId());
	}

	@Test
	public void settingsKeepTheReminderClearTheCacheAndUpdate() throws Exception {
		SettingWifiActivity settings = start(SettingWifiActivity.class, new Intent());
		assertEquals("当前版本：V 1.0", text(settings, R.id.Setting_current_version));
		waitUntil(() -> text(settings, R.id.setting_tv_check_update_value).length() > 0);
		assertEquals("有新版本可用 V1.2", text(settings, R.id.setting_tv_check_update_value));
		// Checking for an update only fills the text row; no dialog opens until the row is tapped.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(settings, R.id.setting_wifi_remind_only_one_time);
		// Choosing remind-once hides the remind-every-time mark.
		assertEquals(View.GONE, settings.remindEveryTimeBox.getVisibility());

		File cached = new File(settings.getCacheDir(), "poster.png");
		assertTrue(cached.createNewFile());
		tap(settings, R.id.setting_wifi_clear_cache);
		// confirm returns the words cancel-first, then taps clear.
		assertEquals("取消/清除", confirm(ShadowAlertDialog.getLatestAlertDialog()));
		assertFalse(cached.exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		tap(settings, R.id.setting_rl_update);
		// The update dialog may show first with other words, so the test waits for its confirm
		// button to read the update label.
		waitUntil(() -> ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_dialog_confirm))
				.getText().toString().equals("立即更新"));
		assertEquals("以后再说/立即更新", confirm(ShadowAlertDialog.getLatestAlertDialog()));
		waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installed file must match the portal's package byte for byte.
		assertEquals(new String(Files.readAllBytes(new File(PortalServer.DATA, "pangea-1.2.apk").toPath())),
				new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())));
		assertEquals(100, settings.updateSeekBar.getProgress());

		// A fresh settings screen still shows the remind-once choice, so that choice outlives the
		// screen that made it.
		SettingWifiActivity again = start(SettingWifiActivity.class, new Intent());
		assertEquals(View.VISIBLE, again.remindOneTimeBox.getVisibility());
		assertEquals(View.GONE, again.remindEveryTimeBox.getVisibility());
	}

	@Test
	public void feedbackNeedsAnOptionThenReachesThePortal() throws Exception {
		HelpFeedbackActivity help = start(HelpFeedbackActivity.class, new Intent());
		tap(help, R.id.helpback_btn_submit);
		// Submitting with no option chosen only raises a toast.
		assertEquals("请选择意见类型", ShadowToast.getTextOfLatestToast());
		((CheckBox) help.findViewById(R.id.helpback_radio_2)).setChecked(true);
		((CheckBox) help.findViewById(R.id.helpback_radio_5)).setChecked(true);
		((TextView) help.findViewById(R.id.helpback_et_suggestion)).setText(" 回看总是卡 ");
		((TextView) help.findViewById(R.id.helpback_et_contact)).setText("13800000002");
		tap(help, R.id.helpback_btn_submit);
		waitUntil(help::isFinishing);
		List<String> feedback = portal().feedback();
		// The portal receives the chosen options joined by commas, the trimmed suggestion and the
		// contact, joined by "|".
		assertEquals("加载缓慢,电视无法播放|回看总是卡|13800000002", feedback.get(feedback.size() - 1));
		// requestKey is back to null once the submission has completed.
		assertNull(help.requestKey);
	}

	@Test
	public void aboutUsLoadsItsPageWithTheBridge() throws Exception {
		AbountUsActivity about = start(AbountUsActivity.class, new Intent());
		WebView web = about.findViewById(R.id.user_protocol_webview);
		assertEquals("file:///android_asset/about_us.html", shadowOf(web).getLastLoadedUrl());
		// The bridge is registered under the name AliansBridge, and its version method must be
		// callable from scripts.
		Object bridge = shadowOf(web).getJavascriptInterface("AliansBridge");
		Method version = bridge.getClass().getMethod("getBridgeVersion");
		assertNotNull(version.getAnnotation(JavascriptInterface.class));
		assertEquals(1, version.invoke(bridge));
		String asset = shadowOf(web).getLastLoadedUrl().substring("file:///android_asset/".length());
		// The page itself calls the bridge's version method.
		assertTrue(new String(about.getAssets().open(asset).readAllBytes(), "UTF-8").contains("AliansBridge.getBridgeVersion()"));
	}

	@Test
	public void pointsShowTheirExtras() {
		IntegralActivity points = start(IntegralActivity.class,
				new Intent().putExtra("integation", 120).putExtra("continuousDays", 5));
		assertEquals("我的积分", text(points, R.id.title_name));
		assertEquals("5天", text(points, R.id.tv_sign_in_days_value));
		// The extras are shown with their unit words appended.
		assertEquals("120积分", text(points, R.id.tv_integral_value));
	}

	@Test
	public void sharingHandsTheContentToTheSdk() {
		tap(start(ShareActivity.class, new Intent()), R.id.btn_show_umeng);
		// With no content, sharing is refused with a toast and no popup opens.
		assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(context).getLatestPopupWindow());

		tap(start(ShareActivity.class, new Intent().putExtra("shareText", "来看直播").putExtra("shareTitle", "Pangea")),
				R.id.btn_show_umeng);
		PopupWindow popup = shadowOf(context).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.qq).performClick();
		// A failed share shows its status code in the custom toast and closes the popup.
		assertEquals("分享失败(503)", toast());
		assertFalse(popup.isShowing());
	}
}
