/* Stand-in for the Umeng social share SDK (not served by any registry): the listener told
 * about a share post. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	private SocializeListeners() {
	}

	public interface SnsPostListener {
		/** Called first, when the post begins. */
		void onStart();

		/** Called last, with a StatusCode value; StatusCode.SUCCESS only if the share happened. */
		void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
	}
}
