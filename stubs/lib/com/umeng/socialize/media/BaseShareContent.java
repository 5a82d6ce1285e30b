/* Stand-in for the Umeng social share SDK (not served by any registry): what a platform's
 * share content holds: text, an image and the link it points to. Nothing is shared, so the values
 * are not kept. */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

	public void setShareContent(String shareContent) {
	}

	public void setShareImage(UMImage shareImage) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
