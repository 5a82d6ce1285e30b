/*
 * Broadcasts ad start and erase events to the observers held in the inherited mObservers
 * collection, through one shared instance obtained from getInstance. Each broadcast calls every
 * observer in iteration order with the same arguments.
 */
package com.ralvavio.adplug.listener;

import java.util.Iterator;

/**
 * @tab interface_summary：全局播放广告监听
 * 
 * @function base on native(android)
 * 
 */
public class ActuateAdObservable extends Observable<ActuateAdObserver> {

	private static ActuateAdObservable mInstance;

	private ActuateAdObservable() {
	}

	public static ActuateAdObservable getInstance() {
		// Created lazily on the first call, and later calls return the same object.
		if (mInstance == null) {
			mInstance = new ActuateAdObservable();
		}
		return mInstance;
	}

	public void startAD(int adFlag, String adPosCode, String adMaterialFileUrl,String adExtendParamJson) {
		Iterator<ActuateAdObserver> iterator = mObservers.iterator();
		ActuateAdObserver observer = null;
		while (iterator.hasNext()) {
			observer = iterator.next();
			// Arguments are passed through unchanged. An exception from one observer stops the
			// loop before the rest are called.
			observer.startAD(adFlag,adPosCode,adMaterialFileUrl,adExtendParamJson);
		}
	}
	
	public void erasureAD(int adFlag) {
		Iterator<ActuateAdObserver> iterator = mObservers.iterator();
		ActuateAdObserver observer = null;
		while (iterator.hasNext()) {
			observer = iterator.next();
			observer.erasureAD(adFlag);
		}
	}

	@Override
	public void registerListener(ActuateAdObserver observable) {
		
	}

	@Override
	public void unregisterListener(int index) {
		
	}

	@Override
	public void unregisterAllListener() {
		
	}

}
