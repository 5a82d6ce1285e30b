/* Stand-in for the Umeng social share SDK (not served by any registry): sign-in support for
 * WeChat chats and, after setToCircle(true), WeChat Moments. There is no SDK to sign in with, so
 * it does nothing. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

public class UMWXHandler {

	/** The app id and secret are not used: nothing signs in. */
	public UMWXHandler(Activity activity, String appId, String appSecret) {
	}

	/** Nothing to register with. */
	public void addToSocialSDK() {
	}

	/** Nothing is compressed, so no toast is ever shown either way. */
	public void showCompressToast(boolean show) {
	}

	/** Whether this handler serves Moments instead of chats; it makes no difference here. */
	public void setToCircle(boolean toCircle) {
	}
}
