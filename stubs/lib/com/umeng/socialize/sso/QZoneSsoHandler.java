/* Stand-in for the Umeng social share SDK (not served by any registry): sign-in support for
 * QZone. There is no SDK to sign in with, so it does nothing. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler {

	/** The app id and key are not used: nothing signs in. */
	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
	}

	/** Nothing to register with. */
	public void addToSocialSDK() {
	}
}
