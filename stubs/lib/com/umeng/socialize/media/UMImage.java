/* Stand-in for the Umeng social share SDK (not served by any registry): an image to share,
 * given by its URL. Nothing is shared, so the URL is not kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	public UMImage(Context context, String url) {
	}
}
