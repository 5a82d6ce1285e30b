package com.ralvavio.service.net;

/**
 * The ad server's address, static, so every ad client reads the same one.
 */
public abstract class INetPortalManager {

	/** Null until initPortAddress runs. Requests read it at send time. */
	public static String PORTAL_ADDRESS = null;

	/** Sets PORTAL_ADDRESS from the setting. */
	public abstract void initPortAddress();

	/** Cancels an ad request by the key that its listener's onPrepare got. */
	public abstract boolean cancelReq(String requestKey);
}
