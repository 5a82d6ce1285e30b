package com.ralvavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.formwork.ui.activity.AppContext;
import com.ralvavio.service.net.impl.NetSystemManager;
import com.ralvavio.service.uportal.net.imp.NetUserManager;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;
import com.ralvavio.utils.FirstTipStore;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * The portal stand-in run in-process, and listeners that record what reaches them.
 */
public class PortalTestSupport {

	private static PortalServer portal;

	public static synchronized PortalServer portal() throws IOException {
		if (portal == null) {
			portal = PortalServer.start(0);
		}
		return portal;
	}

	public static String portalAddress() throws IOException {
		return portal().getAddress();
	}

	/** Points the EPG and user portal clients at the stand-in, as the portal configuration does. */
	public static void initPortals(Context context) throws IOException {
		NetSystemManager.getInstance(context).init(portalAddress() + "/EPGPORTAL", "330100", "android_phone");
		NetUserManager.getInstance(context).initUportal(portalAddress() + "/UPORTAL");
		NetVODManager.getInstance(context).init(portalAddress() + "/VODPORTAL");
	}

	/** Logs in as the app does at start, with the stored number and password. */
	public static void logIn(Context context, String mobile, String password) throws Exception {
		FirstTipStore.getInstance(context).putString("mobileNumber", mobile);
		FirstTipStore.getInstance(context).putString("password", AppContext.encodePassword(password));
		Calls calls = new Calls();
		UserLoginManager manager = UserLoginManager.getInstance(context);
		UserLoginManager.LoginStateListener listener = calls.listener(UserLoginManager.LoginStateListener.class);
		manager.addListener(listener);
		manager.login(true);
		assertTrue(calls.<Boolean>await("onLoginStateChanged"));
		manager.removeListener(listener);
	}

	/** Runs the main looper until the condition holds. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** An address on this machine where nothing listens. */
	public static String deadAddress() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	/** The calls that reach a recorded listener: method name to arguments. */
	public static class Calls {
		final Map<String, Object[]> calls = new HashMap<String, Object[]>();

		@SuppressWarnings("unchecked")
		public <T> T listener(Class<T> type) {
			return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
					(proxy, method, args) -> {
						if (method.getDeclaringClass() == Object.class) {
							return method.getName().equals("equals") ? proxy == args[0]
									: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
						}
						calls.put(method.getName(), args == null ? new Object[1] : args);
						return null;
					});
		}

		/** The arguments of the method's last call, or null. */
		public Object[] args(String method) {
			return calls.get(method);
		}

		/** Runs the main looper until the method has been called; returns its argument. */
		@SuppressWarnings("unchecked")
		public <T> T await(String method) throws InterruptedException {
			waitUntil(() -> calls.containsKey(method));
			return (T) calls.get(method)[0];
		}
	}
}
