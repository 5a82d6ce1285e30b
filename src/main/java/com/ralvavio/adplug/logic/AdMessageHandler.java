package com.ralvavio.adplug.logic;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the Looper of the thread that created ADManager. The what values 1 and 2 match
 * PIC_LOADED_SUCCESS and PIC_LOADED_FAIL.
 */
class AdMessageHandler extends Handler {
	final ADManager adManager;

	AdMessageHandler(ADManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void handleMessage(Message msg) {
		// process incoming messages here
		ADManager.ADSuccessBean bean = null;
		Object obj = msg.obj;
		ADManager.ADSuccessBean o;
		switch (msg.what) {
		// picture loaded and saved
		case 1:
			if (obj != null) {
				bean = (ADManager.ADSuccessBean) obj;
			}
			int adType = msg.arg1;
			o = (ADManager.ADSuccessBean) msg.obj;
			o.getmGetAdInfoFromLogicListener().onSuccess(adType, o.getAdvertisement(), o.getActionInfo());
			break;
		// picture load or save failed
		case 2:
			if (obj != null) {
				o = (ADManager.ADSuccessBean) obj;
			} else {
				o = null;
			}
			o.getmGetAdInfoFromLogicListener().onFail(-9, o.getActionInfo());
			break;
		default:
			o = null;
			break;
		}
		// The pending entry is removed only after the listener has been notified.
		if (o != null) {
			adManager.hashMap.remove(o.getmGetAdInfoFromLogicListener().hashCode() + "");
		}
	}

}
