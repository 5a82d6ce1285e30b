/*
 * Checks how the login manager singleton picks and reports a login: as a mobile user when
 * credentials are stored, as the device otherwise, and when a requested login fails. Each test
 * seeds or clears the stored mobile number and encoded password through FirstTipStore, then
 * triggers a login. It waits for the numbered notification on a recording listener. It asserts the
 * reported result and state, and that the same token reached all three portal clients.
 */
package com.ralvavio.formwork.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.ralvavio.PortalTestSupport;
import com.ralvavio.formwork.ui.activity.AppContext;
import com.ralvavio.service.net.INetSystemManager;
import com.ralvavio.service.uportal.net.INetUserManager;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.FirstTipStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserLoginManagerTest {

	/**
	 * The manager is a process-wide singleton, so it outlives each test instance; that is why the
	 * listener is added in setUp and removed in tearDown.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final UserLoginManager manager = UserLoginManager.getInstance(context);
	/** Each notification as {result, state, token}. */
	private final List<Object[]> results = new ArrayList<Object[]>();
	/**
	 * Notifications are appended in arrival order, which lets awaitResult index them from 1.
	 */
	private final UserLoginManager.LoginStateListener listener = (result, state, token) -> results
			.add(new Object[] { result, state, token });

	@Before
	public void setUp() throws Exception {
		// The portals must be set up before the manager is asked to log in.
		PortalTestSupport.initPortals(context);
		// The host's part: a device id, as every device has.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		manager.addListener(listener);
	}

	/**
	 * Both keys are removed first so that credentials left by an earlier test cannot leak in. A
	 * null mobile leaves no credentials at all. The password is stored encoded, the same way the
	 * login screen stores it.
	 */
	private void store(String mobile, String password) {
		FirstTipStore prefs = FirstTipStore.getInstance(context);
		prefs.remove("mobileNumber");
		prefs.remove("password");
		if (mobile != null) {
			prefs.putString("mobileNumber", mobile);
			prefs.putString("password", AppContext.encodePassword(password));
		}
	}

	/** The n-th login notification. */
	private Object[] awaitResult(int n) throws InterruptedException {
		// n counts from 1: awaitResult(3) waits for three notifications and returns
		// results.get(2).
		PortalTestSupport.waitUntil(() -> results.size() >= n);
		return results.get(n - 1);
	}

	/**
	 * The token must sit in the static TOKEN of each portal client, not just the user portal.
	 */
	private static void assertTokenInThePortals(Object token) {
		assertEquals(token, INetUserManager.TOKEN);
		assertEquals(token, INetSystemManager.TOKEN);
		assertEquals(token, NetVODManager.TOKEN);
	}

	@Test
	public void storedCredentialsGiveAMobileLogin() throws Exception {
		store("13800000002", "tv2026");
		manager.autoLogin();
		Object[] result = awaitResult(1);
		assertEquals(true, result[0]);
		assertEquals(UserLoginManager.STATE_MOBILE, result[1]);
		assertTokenInThePortals(result[2]);
		assertTrue(manager.isMobileUser());
	}

	@Test
	public void withoutCredentialsTheDeviceLogsIn() throws Exception {
		store(null, null);
		manager.autoLogin();
		Object[] result = awaitResult(1);
		assertEquals(true, result[0]);
		assertEquals(UserLoginManager.STATE_GUEST, result[1]);
		assertTokenInThePortals(result[2]);
		// A device login is expected to leave the manager as admin while the reported state is
		// guest.
		assertTrue(manager.isAdmin());
	}

	@Test
	public void aFailedLoginIsReportedAndFallsBackToTheDevice() throws Exception {
		store(null, null);
		// login(true) with nothing stored is expected to fail and report STATE_ADMIN, without a
		// fallback notification.
		manager.login(true);
		Object[] result = awaitResult(1);
		assertEquals(false, result[0]);
		assertEquals(UserLoginManager.STATE_ADMIN, result[1]);

		store("13800000002", "wrong9");
		// With a wrong password, notification 2 reports the failure and notification 3 reports the
		// device login that follows it.
		manager.login(true);
		assertEquals(false, awaitResult(2)[0]);
		result = awaitResult(3);
		assertEquals(true, result[0]);
		assertEquals(UserLoginManager.STATE_GUEST, result[1]);
		assertTokenInThePortals(result[2]);
	}

	@After
	public void tearDown() {
		manager.removeListener(listener);
	}
}
