package com.ralvavio.formwork.ui.activity;

import android.util.Log;

import com.ralvavio.bean.zjsm.Hospital;
import com.ralvavio.bean.zjsm.HospitalVideo;
import com.ralvavio.service.zjsm.callback.GetHospitalInfoListener;

class HospitalInfoListener implements GetHospitalInfoListener
{
	final HospitalVideoActivity activity;

	HospitalInfoListener( HospitalVideoActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onPrepare( String message )
	{
	}

	@Override public void onFail( int code )
	{
		activity.showMessage( "\u6682\u65e0\u4e13\u9898\u8282\u76ee" );
	}

	@Override public void onExection( Exception e )
	{
		activity.showMessage( "\u6682\u65e0\u4e13\u9898\u8282\u76ee" );

	}

	/**
	 * Stores the video first, because later load-more calls reload from activity.hospitalVideo.
	 * video must not be null, since video.toString() below would throw.
	 */
	@Override public void onSuccess( Hospital hospital, HospitalVideo video )
	{
		activity.hospitalVideo = video;
		activity.loadVodPrograms( video );
		Log.i( "CGZ", video.toString() + "             ##########" );
	}
}
