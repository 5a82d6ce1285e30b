/* Stand-in for the Umeng social share SDK (not served by any registry): the content shared
 * to a WeChat chat. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
