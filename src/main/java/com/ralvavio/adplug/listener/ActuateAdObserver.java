package com.ralvavio.adplug.listener;

/**
 * @tab interface_summary：全局播放广告监听
 * 
 * @function base on native(android)
 * 
 */
public interface ActuateAdObserver {

	/**
	 * Receives the arguments exactly as they were passed to ActuateAdObservable.startAD.
	 */
	void startAD(int adFlag, String adPosCode, String adMaterialFileUrl,String adExtendParamJson);
	
	void erasureAD(int adFlag);
	
}
