/*
 * Runs the app's start from the manifest launcher, WelcomePageActivity, against the test portal:
 * portal addresses, login, version check, adverts, guide and home. It also covers the screens and
 * helpers that this start leads to. Tests shape the portal's replies by editing the JSON from
 * portal().system(). setUp snapshots that JSON and tearDown writes each saved key back, then
 * resets the static and stored flags that the flow leaves behind. Screens are built through start
 * so that tearDown can destroy every one. until advances the main looper in step with wall time
 * while timers and replies arrive.
 */
package com.ralvavio.formwork.ui.activity;

import static com.ralvavio.PortalTestSupport.deadAddress;
import static com.ralvavio.PortalTestSupport.portal;
import static com.ralvavio.PortalTestSupport.portalAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.framedia.widget.PageView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvavio.PortalTestSupport;
import com.ralvavio.bean.Advert;
import com.ralvavio.bean.SoftWare;
import com.ralvavio.bean.uportal.User;
import com.ralvavio.formwork.config.global.AppConfig;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.ui.ToastHelper;
import com.ralvavio.formwork.ui.vod.EmptyVodFragment;
import com.ralvavio.formwork.ui.vod.MySelfFragment;
import com.ralvavio.formwork.ui.vod.OnlineChannelFragment;
import com.ralvavio.formwork.ui.vod.VodHomeFragment;
import com.ralvavio.newgatherinformation.gather.face.impl.ConfigManager;
import com.ralvavio.service.callback.GetAdListListener;
import com.ralvavio.service.callback.GetSlideShowListListener;
import com.ralvavio.service.callback.UpGradeListener;
import com.ralvavio.service.net.INetSystemManager;
import com.ralvavio.service.net.impl.NetSystemManager;
import com.ralvavio.service.portalconfig.PortalManager;
import com.ralvavio.service.uportal.callback.GetUserInfoListener;
import com.ralvavio.service.uportal.net.INetUserManager;
import com.ralvavio.service.uportal.net.imp.NetUserManager;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.FirstTipStore;
import com.ralvavio.utils.PreferenceUtil;
import com.ralvavio.view.SlidePosterUI;
import com.ralvavio.view.ToastUtil;
import com.sh.pangea.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start from the manifest's launcher against the portal stand-in, its screens and helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * Every controller built by start, in creation order, so that tearDown can pause, stop and
	 * destroy each one.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();
	/**
	 * The portal's system JSON as it was before the test.
	 */
	private JsonObject saved;

	@Before
	public void setUp() throws Exception {
		// A deep copy is needed because tests change nested arrays and objects in place, for
		// example by removing from the software array or adding to the portal object. A shallow
		// copy would share those changes.
		saved = portal().system().deepCopy();
		// Each test starts against the live test portal. Failure cases later swap in deadAddress.
		setPortal(portalAddress());
		// Gives the device a fixed ANDROID_ID for every run.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5ca1ab1e00c0ffee");
	}

	@After
	public void tearDown() throws Exception {
		for (ActivityController<?> screen : screens) {
			screen.pause().stop().destroy();
		}
		// Putting each saved top-level key back replaces any array or object the test changed.
		for (String key : saved.keySet()) {
			portal().system().add(key, saved.get(key));
		}
		// These statics and stored values are set by the tests or the flow, so they are reset by
		// hand. isForceUpdate comes from the forced-update test, and mobileNumber and password
		// come from the stored-account test.
		AppConfig.isVodEnabled = true;
		FirstTipStore.getInstance(context).remove("isForceUpdate");
		FirstTipStore.getInstance(context).remove("mobileNumber");
		FirstTipStore.getInstance(context).remove("password");
		UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_GUEST);
	}

	private void setPortal(String address) {
		// commit writes synchronously, so the address is stored before the next launch reads it.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(PortalManager.KEY_CONFIG_ADDRESS, address).commit();
	}

	/** The versions that the stand-in offers: 1.0 and 1.2, both for this app's terminal type. */
	private static JsonArray software() throws Exception {
		return portal().system().getAsJsonArray("software");
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume. Keeping the controller lets
		// tearDown close it.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** The manifest's launcher, as the phone starts it. */
	private WelcomePageActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Resolving the launcher intent through the package manager proves that the manifest names
		// WelcomePageActivity as the launcher before it is started.
		assertEquals(WelcomePageActivity.class.getName(), context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return start(WelcomePageActivity.class, intent);
	}

	/** Runs the app, its looper's clock kept up with the real one (Timers, the stand-in), until the condition holds. */
	private static void until(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 20 ms of looper time plus 20 ms of real sleep, about ten seconds in
		// all. A three-second timer, for instance, fires after about 150 rounds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Runs the app until it starts a screen, which must be this one; its intent. */
	private Intent started(Class<?> screen) throws InterruptedException {
		// peek waits without consuming; get then removes the intent, so the next call to started
		// sees the following screen.
		until(() -> shadowOf(context).peekNextStartedActivity() != null);
		Intent next = shadowOf(context).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Runs the app until it shows a dialog. */
	private static AlertDialog dialog() throws InterruptedException {
		// isShowing is checked too, because the latest dialog may be one that was already
		// dismissed.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The dialog's message, cancel and confirm words. */
	private static String words(AlertDialog dialog) {
		// Joined with "/", giving message/cancel/confirm as the tests compare it.
		return text(dialog.findViewById(R.id.content_textview)) + "/" + text(dialog.findViewById(R.id.cancelButton))
				+ "/" + text(dialog.findViewById(R.id.confirmButton));
	}

	private static boolean shown(Fragment tab) {
		// A tab counts as shown only when it is added and not hidden.
		return tab.isAdded() && !tab.isHidden();
	}

	@Test
	public void theStartReadsThePortalsLogsInChecksTheVersionAndShowsTheAdverts() throws Exception {
		// Removing the second software entry leaves only version 1.0, so no update dialog
		// interrupts the start.
		software().remove(1);
		// Clearing the static addresses first proves that the start itself fills them in from the
		// portal.
		INetSystemManager.PORTAL_ADDRESS = INetUserManager.USERPORTAL_ADDRESS = NetVODManager.VODPORTAL_ADDRESS = null;
		// The admin state is set before launch. isLoggedIn is checked afterwards against the state
		// the start leaves.
		UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_ADMIN);
		WelcomePageActivity welcome = launch();
		Intent adverts = started(AdvertisementPageActivity.class);
		assertTrue(welcome.isFinishing());
		assertEquals(portalAddress() + "/EPGPORTAL", INetSystemManager.PORTAL_ADDRESS);
		assertEquals("330100", INetSystemManager.PORTAL_REGIONID);
		assertEquals("android_phone", INetSystemManager.TERMINAL_TYPE);
		assertEquals(portalAddress() + "/VODPORTAL", NetVODManager.VODPORTAL_ADDRESS);
		assertEquals(portalAddress() + "/ICS", ConfigManager.PORTAL_ADDRESS);
		assertTrue(UserLoginManager.getInstance(context).isLoggedIn());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The adverts reach the next screen as a serializable list extra, two entries from the
		// portal.
		assertEquals(2, ((List<?>) adverts.getSerializableExtra("AdvertisementData")).size());
	}

	@Test
	public void withNoAdvertsTheFirstStartShowsTheGuideAndTheNextTheHome() throws Exception {
		software().remove(1);
		// With an empty adverts array there is no advert page. vodSwitch "close" makes the home's
		// first tab an EmptyVodFragment.
		portal().system().add("adverts", new JsonArray());
		portal().system().getAsJsonObject("portal").addProperty("vodSwitch", "close");
		launch();
		started(GuidePageActivity.class);
		// The second launch in the same test goes to the home, so the first run must have recorded
		// that the first start is over.
		launch();
		MainActivity home = start(MainActivity.class, started(MainActivity.class));
		assertTrue(home.tabs[0] instanceof EmptyVodFragment);
		assertTrue(shown(home.tabs[0]));
	}

	@Test
	public void aStoredAccountStaysLoggedInAcrossTheStart() throws Exception {
		software().remove(1);
		portal().system().add("adverts", new JsonArray());
		// Marking the first start as done skips the guide.
		PreferenceUtil.putBoolean(context, PreferenceUtil.KEY_FIRST_START, false);
		FirstTipStore.getInstance(context).putString("mobileNumber", "13800000001");
		// The password is stored encoded with AppContext.encodePassword, in the same form the
		// start reads back.
		FirstTipStore.getInstance(context).putString("password", AppContext.encodePassword("abc123"));
		launch();
		started(MainActivity.class);
		assertEquals(UserLoginManager.STATE_MOBILE, UserLoginManager.getInstance(context).getLoginState());
		// After the automatic login, the user portal's token is also set on the system and VOD
		// managers.
		assertEquals(INetUserManager.TOKEN, INetSystemManager.TOKEN);
		assertEquals(INetUserManager.TOKEN, NetVODManager.TOKEN);
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		// Querying user info with that token shows the portal accepts the restored session for
		// this mobile number.
		NetUserManager.getInstance(context).queryUserInfo(3000, 3000, calls.listener(GetUserInfoListener.class));
		assertEquals("13800000001", calls.<User>await("onSuccess").getMobilePhone());
	}

	@Test
	public void withNoPortalTheDialogRetriesOrExits() throws Exception {
		setPortal(deadAddress());
		launch();
		AlertDialog dialog = dialog();
		assertEquals("无法连接服务器，请检查网络后重试/退出/重试", words(dialog));
		// The address is restored before tapping retry. The retry then reaches the version check,
		// which offers 1.2 because the software list is intact here.
		setPortal(portalAddress());
		dialog.findViewById(R.id.confirmButton).performClick();
		assertEquals("发现新版本 V1.2/取消/立即更新", words(dialog()));

		// With the portal dead again, cancel on the same dialog exits the welcome screen.
		setPortal(deadAddress());
		WelcomePageActivity again = launch();
		dialog().findViewById(R.id.cancelButton).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void aNewerVersionIsDownloadedAndInstalledOrPassedBy() throws Exception {
		launch();
		dialog().findViewById(R.id.confirmButton).performClick();
		// The upgrade screen is built from the intent it was started with. It downloads the
		// package and then starts the install intent.
		UpgradeActivity upgrade = start(UpgradeActivity.class, started(UpgradeActivity.class));
		until(() -> shadowOf(context).peekNextStartedActivity() != null);
		Intent install = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("下载完成", text(upgrade.findViewById(R.id.upgrade_text)));
		assertEquals(100, ((ProgressBar) upgrade.findViewById(R.id.upgrade_progress)).getProgress());

		// On the next launch, cancel passes the update by and the start goes on to the adverts.
		launch();
		dialog().findViewById(R.id.cancelButton).performClick();
		started(AdvertisementPageActivity.class);
	}

	@Test
	public void aForcedUpdateExitsOnCancelAndAnUnofferedOneLetsTheStartGoOn() throws Exception {
		// Setting forceUpgradeVersion on the second software entry changes the dialog's words and
		// stores isForceUpdate as 1. Cancel then ends the app.
		software().get(1).getAsJsonObject().addProperty("forceUpgradeVersion", 2);
		WelcomePageActivity welcome = launch();
		AlertDialog dialog = dialog();
		assertEquals("发现新版本，更新后才能继续使用/退出/立即更新", words(dialog));
		assertEquals(1, FirstTipStore.getInstance(context).getInt("isForceUpdate", 0));
		dialog.findViewById(R.id.cancelButton).performClick();
		assertTrue(welcome.isFinishing());

		setPortal(deadAddress());
		// The dead address leaves the connection dialog up. Feeding UpgradeCheckCallback the
		// portal's software list with false still moves the start on to the adverts.
		WelcomePageActivity quiet = launch();
		dialog();
		PortalTestSupport.initPortals(context);
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		NetSystemManager.getInstance(context).getSoftWareInfo(3000, 3000, calls.listener(UpGradeListener.class));
		new UpgradeCheckCallback(quiet, false).onSuccess(calls.<List<SoftWare>>await("onSuccess"));
		started(AdvertisementPageActivity.class);
	}

	@Test
	public void theAdvertsCountDownOpenTheirPageAndEndAtTheHome() throws Exception {
		PortalTestSupport.initPortals(context);
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		// The advert list is fetched the same way the start fetches it and passed in the extra the
		// page expects.
		NetSystemManager.getInstance(context).getAdList(3000, 3000, calls.listener(GetAdListListener.class));
		List<Advert> list = calls.await("onSuccess");
		Intent intent = new Intent(context, AdvertisementPageActivity.class)
				.putExtra("AdvertisementData", new ArrayList<Advert>(list));
		AdvertisementPageActivity adverts = start(AdvertisementPageActivity.class, intent);
		// The countdown starts at 5, and there is one page per advert.
		assertEquals("5", text(adverts.findViewById(R.id.tv_view_page)));
		assertEquals(2, adverts.viewPager.getAdapter().getCount());
		ImageView picture = (ImageView) adverts.findViewById(R.id.iv_advertisment);
		// The picture loads asynchronously, so the click waits until it has a drawable.
		until(() -> picture.getDrawable() != null);

		picture.performClick();
		AdvertisementJumpPageActivity page = start(AdvertisementJumpPageActivity.class, started(AdvertisementJumpPageActivity.class));
		assertEquals(list.get(0).getUrlLink(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		// The jump page's top-left control closes only that page. The countdown keeps running and
		// opens the home when it ends.
		page.findViewById(R.id.playrecord_top_left_rl).performClick();
		assertTrue(page.isFinishing());
		until(() -> "4".equals(text(adverts.findViewById(R.id.tv_view_page))));
		started(MainActivity.class);
		assertTrue(adverts.isFinishing());

		AdvertisementPageActivity skipped = start(AdvertisementPageActivity.class, intent);
		// The skip button opens the home at once and finishes the advert page.
		skipped.findViewById(R.id.btn_view_page).performClick();
		started(MainActivity.class);
		assertTrue(skipped.isFinishing());
	}

	@Test
	public void theGuideTurnsEveryThreeSecondsAndBySwipingThenOpensTheHome() throws Exception {
		GuidePageActivity guide = start(GuidePageActivity.class, new Intent());
		assertEquals(3, guide.viewPager.getAdapter().getCount());
		// The guide's three pages turn on their own. The first turn is awaited, then the pager is
		// put on the last page.
		until(() -> guide.viewPager.getCurrentItem() == 1);
		guide.viewPager.setCurrentItem(2);
		// A drag followed by idle while on the last page opens the home.
		guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
		guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
		started(MainActivity.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theHomeShowsItsTabsAndBackTwiceLeaves() throws Exception {
		PortalTestSupport.initPortals(context);
		// With the portal's default vodSwitch, the first tab is the VOD home.
		MainActivity home = start(MainActivity.class, new Intent());
		assertTrue(home.tabs[0] instanceof VodHomeFragment && shown(home.tabs[0]));
		// Each tab's list gets its adapter only after its data loads, so each is awaited before
		// switching.
		until(() -> ((ViewPager) home.findViewById(R.id.viewpager_vod)).getAdapter() != null);
		home.findViewById(R.id.tab_live).performClick();
		assertTrue(home.tabs[1] instanceof OnlineChannelFragment && shown(home.tabs[1]));
		assertFalse(shown(home.tabs[0]));
		until(() -> ((ListView) home.findViewById(R.id.online_channel_programListView)).getAdapter() != null);
		home.findViewById(R.id.tab_my).performClick();
		assertTrue(home.tabs[2] instanceof MySelfFragment && shown(home.tabs[2]));
		assertFalse(shown(home.tabs[1]));

		// The first back press only shows the toast and keeps the activity; the second finishes
		// it.
		home.onBackPressed();
		assertEquals("再按一次退出", text(ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_tv)));
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void thePublicHelpersShowWhatTheyAreGiven() throws Exception {
		assertEquals("已收藏", text(ToastUtil.createToast(context, "已收藏").getView().findViewById(R.id.common_toast_tv)));

		// The window manager's shadow lists the views the helpers add, so toasts shown as window
		// views can be counted.
		ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		ToastHelper.showToast(1, context);
		ToastHelper.showToast(2, context);
		ToastHelper.showTextToast("请稍候", context, android.R.style.TextAppearance, new WindowManager.LayoutParams());
		// Three calls leave two views: the two code-based calls end up as a single view, followed
		// by the text toast. hideToasts removes both.
		assertEquals(2, windows.getViews().size());
		assertEquals("操作成功", text(windows.getViews().get(0)));
		assertEquals("请稍候", text(windows.getViews().get(1)));
		ToastHelper.hideToasts();
		assertTrue(windows.getViews().isEmpty());

		PortalTestSupport.initPortals(context);
		PortalTestSupport.Calls calls = new PortalTestSupport.Calls();
		NetSystemManager.getInstance(context).getSlideShowList(3000, 3000, calls.listener(GetSlideShowListListener.class));
		// Built with no attributes and filled from the portal's slide show list: one page and one
		// divider child per slide, three of each.
		SlidePosterUI posters = new SlidePosterUI(context, null);
		posters.setAds(calls.await("onSuccess"));
		assertEquals(3, ((PageView) posters.findViewById(R.id.advertPageView)).getCount());
		assertEquals("Evening news special", text(posters.findViewById(R.id.contentTextView)));
		assertEquals(3, ((ViewGroup) posters.findViewById(R.id.divideLinearLayout)).getChildCount());
	}
}
