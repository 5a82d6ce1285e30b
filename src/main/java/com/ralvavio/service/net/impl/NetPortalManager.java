package com.ralvavio.service.net.impl;

import android.content.Context;
import android.preference.PreferenceManager;

import com.skyworth.net.IHttpRequest;
import com.skyworth.net.imp.CustomHttpRequest;
import com.sh.pangea.ui.R;
import com.ralvavio.service.net.INetPortalManager;

/**
 * The ad server's address is the preference KEY_AD_ADDRESS, else R.string.ad_portal_address.
 */
public class NetPortalManager extends INetPortalManager {

	public static final String KEY_AD_ADDRESS = "adPortalAddress";

	private static volatile NetPortalManager mInstance;
	IHttpRequest httpRequest;
	final Context mContext;

	public NetPortalManager(Context context) {
		mContext = context.getApplicationContext();
		httpRequest = CustomHttpRequest.getInstance();
	}

	/**
	 * Only the first caller's application is kept.
	 */
	public static synchronized NetPortalManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new NetPortalManager(context);
		}
		return mInstance;
	}

	@Override
	public void initPortAddress() {
		PORTAL_ADDRESS = PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_AD_ADDRESS,
				mContext.getString(R.string.ad_portal_address));
	}

	/**
	 * One HTTP client serves every portal, so this cancels NetAdManager's requests too.
	 */
	@Override
	public boolean cancelReq(String requestKey) {
		return httpRequest.cancel(requestKey);
	}
}
