/*
 * A read-only holder of the portal addresses (EPG, user, VOD, ICS), together with the VOD switch,
 * terminal type and region key. No member here sets them.
 */
package com.ralvavio.bean.portalconfig;

/**
 * The addresses of the portals, as the portal configuration gives them.
 */
public class PortalAddress {

	private String portalEPG;
	private String portalU;
	private String portalVOD;
	private String portalICS;
	/** "close" switches VOD off. */
	private String vodSwitch;
	private String terminalType;
	private String regionKey;

	public String getPortalEPG() {
		return portalEPG;
	}

	public String getPortalU() {
		return portalU;
	}

	public String getPortalVOD() {
		return portalVOD;
	}

	public String getPortalICS() {
		return portalICS;
	}

	public String getVodSwitch() {
		return vodSwitch;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public String getRegionKey() {
		return regionKey;
	}

	@Override
	public String toString() {
		// Includes every field, among them the region key, so anything that logs this object
		// writes all seven values.
		return "PortalAddress [portalEPG=" + portalEPG + ", portalU=" + portalU + ", portalVOD="
				+ portalVOD + ", portalICS=" + portalICS + ", vodSwitch=" + vodSwitch
				+ ", terminalType=" + terminalType + ", regionKey=" + regionKey + "]";
	}
}
