/* Stand-in for the Umeng social share SDK (not served by any registry): result codes of a
 * share post. The stand-in never shares, so a post always completes with NOT_SHARED (503, as in
 * "service unavailable"); SUCCESS (200) is never reported. */
package com.umeng.socialize.bean;

public class StatusCode {

	/** A share that was posted. Never reported by this stand-in. */
	public static final int SUCCESS = 200;

	/** The share did not happen: there is no share service behind this stand-in. */
	public static final int NOT_SHARED = 503;

	private StatusCode() {
	}
}
