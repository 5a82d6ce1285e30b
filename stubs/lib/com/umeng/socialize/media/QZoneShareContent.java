/* Stand-in for the Umeng social share SDK (not served by any registry): the content shared
 * to QZone. */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
