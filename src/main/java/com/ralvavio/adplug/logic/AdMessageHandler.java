package com.ralvavio.adplug.logic;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the Looper of the thread that created ADManager.
 */
class AdMessageHandler extends Handler {
	final ADManager adManager;

	AdMessageHandler(ADManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void handleMessage(Message msg) {
		// process incoming messages here
		ADManager.ADSuccessBean o;
		switch (msg.what) {
		// picture loaded and saved
		case ADManager.PIC_LOADED_SUCCESS:
			o = (ADManager.ADSuccessBean) msg.obj;
			o.getmGetAdInfoFromLogicListener().onSuccess(msg.arg1, o.getAdvertisement(), o.getActionInfo());
			break;
		// picture load or save failed
		case ADManager.PIC_LOADED_FAIL:
			o = (ADManager.ADSuccessBean) msg.obj;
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
