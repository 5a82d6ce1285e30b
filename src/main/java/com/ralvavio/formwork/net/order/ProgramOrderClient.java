/*
 * Passes programme bookings and their cancellation to the shared NetEpgManager, which sends them
 * for the logged-in user. Each answer comes to the listener given with the call.
 */
package com.ralvavio.formwork.net.order;

import android.content.Context;

import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.service.uportal.callback.UserStateListener;

/**
 * Books and unbooks future programmes for the logged-in user.
 */
public class ProgramOrderClient {

	private static ProgramOrderClient mInstance;

	final NetEpgManager epgManager;

	private ProgramOrderClient(Context context) {
		epgManager = NetEpgManager.getInstance(context);
	}

	/**
	 * One instance serves the process; the context only matters on the first call.
	 */
	public static synchronized ProgramOrderClient getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ProgramOrderClient(context);
		}
		return mInstance;
	}

	/**
	 * Booking and unbooking take the same event id of the EPG portal.
	 */
	public void order(String eventId, int connTimeout, int soTimeout, UserStateListener listener) {
		epgManager.addEventReserve(eventId, connTimeout, soTimeout, listener);
	}

	public void cancelOrder(String eventId, int connTimeout, int soTimeout, UserStateListener listener) {
		epgManager.deleteEventReserve(eventId, connTimeout, soTimeout, listener);
	}
}
