/* Stand-in for the Umeng social share SDK (not served by any registry): anything that can be
 * handed to UMSocialService.setShareMedia: an image or a platform's share content. */
package com.umeng.socialize.media;

public interface UMediaObject {
}
