/*
 * A mutable holder, filled field by field through setters, for one update package: its integer
 * version code, version name, package name, download address and force-update flag.
 */
package com.ralvavio.bean;

/**
 * An update package to download: the SoftWare that the portal offers, as the downloader takes it.
 */
public class AppUpDateInfo {

	private int appVersion;
	private String appVersionName;
	private String packageName;
	/**
	 * The address the package is fetched from. It has no default and stays null until it is set.
	 */
	private String downloadAddr;
	private int forceUpdateFlag;

	public int getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getDownloadAddr() {
		return downloadAddr;
	}

	public void setDownloadAddr(String downloadAddr) {
		this.downloadAddr = downloadAddr;
	}

	public void setForceUpdateFlag(int forceUpdateFlag) {
		this.forceUpdateFlag = forceUpdateFlag;
	}
}
