package com.ralvavio.bean.ad;

/**
 * What an ad is asked for (the "actionInfo" parameter): the position code and the asset.
 */
public class ActionInfo {

	private String code;
	private String type;
	private String assetID;
	private String assetName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAssetID(String assetID) {
		this.assetID = assetID;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}
}
