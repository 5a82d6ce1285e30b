package com.ralvavio.adplug.listener;

import java.util.ArrayList;

/**
 * Tells every AdFeedbackObserver that the ad of a position has ended.
 */
public class AdFeedbackObservable extends Observable<AdFeedbackObserver> {

	private static AdFeedbackObservable mInstance;

	private AdFeedbackObservable() {
	}

	public static synchronized AdFeedbackObservable getInstance() {
		if (mInstance == null) {
			mInstance = new AdFeedbackObservable();
		}
		return mInstance;
	}

	/**
	 * Goes over a copy, so an observer may unregister itself in its playEnd.
	 */
	public void playEnd(int adFlag) {
		for (AdFeedbackObserver observer : new ArrayList<AdFeedbackObserver>(mObservers)) {
			observer.playEnd(adFlag);
		}
	}
}
