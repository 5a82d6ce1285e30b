/* Stand-in for the Umeng social share SDK (not served by any registry): the content shared
 * to WeChat Moments, which also has a title (not kept, as nothing is shared). */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {

	public void setTitle(String title) {
	}
}
