/* Stand-in for the Umeng social share SDK (not served by any registry): the entity handed to
 * a post listener with the result. It carries nothing here, as nothing is ever posted. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
