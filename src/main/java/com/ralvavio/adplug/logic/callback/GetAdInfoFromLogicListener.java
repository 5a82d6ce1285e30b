package com.ralvavio.adplug.logic.callback;

import com.ralvavio.bean.ad.ActionInfo;
import com.ralvavio.bean.ad.Advertisement;

/**
 * ADManager's answer to an ad request; every call carries what the ad was asked for.
 */
public interface GetAdInfoFromLogicListener {

	/** adType: GetAdInfoListener.PIC_TYPE (the picture already downloaded and saved) or VID_TYPE. */
	public void onSuccess(int adType, Advertisement ad, ActionInfo actionInfo);

	public void onPrepare(String cancelHandler);

	public void onFail(int errorCode, ActionInfo actionInfo);

	public void onExection(Exception e, ActionInfo actionInfo);
}
