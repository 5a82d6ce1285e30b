package com.ralvavio.bean;

import java.io.Serializable;

/**
 * One released version of the app ("softwareDown"). Serializable, as it goes through an Intent.
 */
public class SoftWare implements Serializable {

	private static final long serialVersionUID = 1L;

	private String versionName;
	private int versionCode;
	private String packageName;
	private String downloadLink;
	/** Installed versions below this code must upgrade. */
	private int forceUpgradeVersion;

	public String getVersionName() {
		return versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public int getForceUpgradeVersion() {
		return forceUpgradeVersion;
	}
}
