/* Stand-in for the Umeng social share SDK (not served by any registry): hands out share
 * services. */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	private UMServiceFactory() {
	}

	/** A share service. It keeps no state, so the descriptor makes no difference. */
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService();
	}
}
