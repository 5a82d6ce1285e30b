/*
 * Callback for the hospitalInfo answer, delivering the hospital and its video details together.
 */
package com.ralvavio.service.zjsm.callback;

import com.ralvavio.bean.zjsm.Hospital;
import com.ralvavio.bean.zjsm.HospitalVideo;
import com.ralvavio.service.callback.ad.InterNetConnectListener;

public interface GetHospitalInfoListener extends InterNetConnectListener {

	public void onSuccess(Hospital hospital, HospitalVideo video);
}
