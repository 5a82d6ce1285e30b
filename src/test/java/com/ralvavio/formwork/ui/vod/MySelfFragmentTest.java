/*
 * Checks MySelfFragment for a guest and for a mobile user. The fragment is hosted in a plain
 * FragmentActivity. tap clicks a view and reports which activity, if any, the click started. A
 * guest is sent to login or gets a toast, while a logged-in user sees the number, a different
 * avatar and the account screens.
 */
package com.ralvavio.formwork.ui.vod;

import static com.ralvavio.PortalTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.ui.activity.LoginActivity;
import com.ralvavio.formwork.ui.activity.LoveChannelActivity;
import com.ralvavio.formwork.ui.activity.MyOrderActivity;
import com.ralvavio.formwork.ui.activity.MySelfAccountActivity;
import com.ralvavio.formwork.ui.activity.SettingWifiActivity;
import com.sh.pangea.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySelfFragmentTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private ActivityController<FragmentActivity> controller;
	private MySelfFragment fragment;

	@Before
	public void setUp() throws Exception {
		PortalTestSupport.initPortals(context);
		// The login state is reset to guest before the fragment is created, so its first view
		// shows the guest state.
		UserLoginManager.getInstance(context).setLoginState(UserLoginManager.STATE_GUEST);
		controller = Robolectric.buildActivity(FragmentActivity.class).setup();
		fragment = new MySelfFragment();
		controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Running the pending transaction right away attaches the fragment and creates its view
		// before any test reads it.
		controller.get().getSupportFragmentManager().executePendingTransactions();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	/** Taps the view; returns the screen that it opens, or null. */
	private String tap(int id) {
		fragment.getView().findViewById(id).performClick();
		// The started intent is consumed, so each tap sees only the activity its own click
		// started, or null when it started none.
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private int avatar() {
		// The shadow records which drawable resource the avatar was created from, which tells the
		// guest and user avatars apart.
		return shadowOf(fragment.userImage.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aGuestIsAskedToLogInAndAMobileUserSeesTheAccount() throws Exception {
		assertEquals("", fragment.userNumber.getText().toString());
		assertEquals(R.drawable.no_login_moren, avatar());
		assertEquals(LoginActivity.class.getName(), tap(R.id.myself_userimage));
		// For a guest, each of these entries starts nothing and shows a login toast instead.
		for (int id : new int[] { R.id.rl_playingRecord, R.id.rl_lovechannel, R.id.rl_mycollect, R.id.rl_myorder }) {
			assertNull(tap(id));
			assertEquals("请先登录", ((TextView) ShadowToast.getLatestToast().getView()
					.findViewById(R.id.common_toast_tv)).getText().toString());
		}
		// System settings opens without a login.
		assertEquals(SettingWifiActivity.class.getName(), tap(R.id.rl_systemsetting));

		PortalTestSupport.logIn(context, "13800000002", "tv2026");
		// Pausing and resuming lets the fragment pick up the new login. The number arrives
		// asynchronously, so it is awaited.
		controller.pause().resume();
		waitUntil(() -> fragment.userNumber.getText().length() > 0);
		assertEquals("13800000002", fragment.userNumber.getText().toString());
		assertEquals(R.drawable.defult_avatar_head, avatar());
		assertNull(fragment.requestId);
		assertEquals(MySelfAccountActivity.class.getName(), tap(R.id.myself_usernumber));
		assertEquals(LoveChannelActivity.class.getName(), tap(R.id.rl_lovechannel));
		assertEquals(MyOrderActivity.class.getName(), tap(R.id.rl_myorder));
	}
}
