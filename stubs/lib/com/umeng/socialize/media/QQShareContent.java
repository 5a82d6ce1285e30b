/* Stand-in for the Umeng social share SDK (not served by any registry): the content shared
 * to QQ. */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
