package com.ralvavio.formwork.service.manager;

import android.content.Context;

import com.ralvavio.service.callback.GetSystemTimeListener;
import com.ralvavio.service.callback.UpGradeListener;
import com.ralvavio.service.net.impl.NetSystemManager;

/**
 * The app's access to the EPG portal client, NetSystemManager.
 */
public class SystemTimeManager {

	private static SystemTimeManager mInstance;

	final NetSystemManager systemManager;

	private SystemTimeManager(Context context) {
		systemManager = NetSystemManager.getInstance(context);
	}

	public static synchronized SystemTimeManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SystemTimeManager(context);
		}
		return mInstance;
	}

	/** The EPG portal's address, and this app's terminal type and region. */
	public void init(String url, String terminalType, String regionKey) {
		systemManager.init(url, regionKey, terminalType);
	}

	public void saveToken(String token) {
		systemManager.setToken(token);
	}

	public void getSystemTime(int connTimeout, int soTimeout, GetSystemTimeListener listener) {
		systemManager.getSystemTime(connTimeout, soTimeout, listener);
	}

	/** The app's released versions for this terminal type ("softwareDown"). */
	public void checkUpdate(int connTimeout, int soTimeout, UpGradeListener listener) {
		systemManager.getSoftWareInfo(connTimeout, soTimeout, listener);
	}

	public void cancelRequest(String requestKey) {
		systemManager.cancelReq(requestKey);
	}
}
