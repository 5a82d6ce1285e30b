/* Stand-in for the Umeng social share SDK (not served by any registry): sign-in support for
 * QQ. There is no SDK to sign in with, so it does nothing. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	/** The app id and key are not used: nothing signs in. */
	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	/** Nothing to register with. */
	public void addToSocialSDK() {
	}
}
