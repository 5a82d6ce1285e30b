/* Stand-in for the Umeng social share SDK (not served by any registry): the share service.
 * It does no network and never shares: postShare calls the listener's onStart and then, right
 * away, its onComplete with StatusCode.NOT_SHARED (503), never with the 200 success code. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

/** Obtained from UMServiceFactory. Content set here is accepted and dropped: nothing is sent. */
public class UMSocialService {

	UMSocialService() {
	}

	/** The text to share; dropped. */
	public void setShareContent(String content) {
	}

	/** An image or a platform's share content; dropped. */
	public void setShareMedia(UMediaObject media) {
	}

	/** Reports, on the calling thread, that the share did not happen. The listener may be null. */
	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		listener.onComplete(platform, StatusCode.NOT_SHARED, new SocializeEntity());
	}
}
