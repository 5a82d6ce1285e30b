package com.ralvavio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import portal.PortalServer;

/**
 * The portal stand-in run in-process, and listeners that record what reaches them.
 */
public class PortalTestSupport {

	private static PortalServer portal;

	public static synchronized String portalAddress() throws IOException {
		if (portal == null) {
			portal = PortalServer.start(0);
		}
		return portal.getAddress();
	}

	/** An address on this machine where nothing listens. */
	public static String deadAddress() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort();
		}
	}

	/** The calls that reach a recorded listener: method name to first argument. */
	public static class Calls {
		final Map<String, Object> calls = new HashMap<String, Object>();

		@SuppressWarnings("unchecked")
		public <T> T listener(Class<T> type) {
			return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
					(proxy, method, args) -> {
						calls.put(method.getName(), args == null ? null : args[0]);
						return null;
					});
		}

		/** Runs the main looper until the method has been called; returns its argument. */
		@SuppressWarnings("unchecked")
		public <T> T await(String method) throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (!calls.containsKey(method) && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
			assertTrue(method + " was not called; got " + calls, calls.containsKey(method));
			return (T) calls.get(method);
		}
	}
}
