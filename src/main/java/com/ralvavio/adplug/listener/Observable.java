package com.ralvavio.adplug.listener;

import java.util.ArrayList;

/**
 * The observers of a plug-in event, as android.database.Observable holds them.
 */
public abstract class Observable<T> {

	protected final ArrayList<T> mObservers = new ArrayList<T>();

	/**
	 * An observer registered twice is held once.
	 */
	public void registerObserver(T observer) {
		synchronized (mObservers) {
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}
	}

	public void unregisterObserver(T observer) {
		synchronized (mObservers) {
			mObservers.remove(observer);
		}
	}

	public void registerListener(T observer) {
		registerObserver(observer);
	}

	public void unregisterListener(int index) {
		synchronized (mObservers) {
			mObservers.remove(index);
		}
	}

	public void unregisterAllListener() {
		synchronized (mObservers) {
			mObservers.clear();
		}
	}
}
