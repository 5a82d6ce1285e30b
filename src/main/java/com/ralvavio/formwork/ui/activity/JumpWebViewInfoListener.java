/*
 * When the hospital info request succeeds, loads the hospital's link into the WebView of
 * JumpToWebViewActivity. Before loading, JavaScript is enabled, and a JumpWebViewClient built on
 * this listener is attached. A null link loads nothing. Failure and exception are only logged, and
 * the user sees no message.
 */
package com.ralvavio.formwork.ui.activity;

import android.annotation.SuppressLint;
import android.util.Log;

import com.ralvavio.bean.zjsm.Hospital;
import com.ralvavio.bean.zjsm.HospitalVideo;
import com.ralvavio.service.zjsm.callback.GetHospitalInfoListener;

class JumpWebViewInfoListener implements GetHospitalInfoListener
{
	final JumpToWebViewActivity activity;

	JumpWebViewInfoListener( JumpToWebViewActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onPrepare( String message )
	{
	}

	@Override public void onFail( int code )
	{
		Log.i( "CGZ", "onFail             ##########" );
	}

	@Override public void onExection( Exception e )
	{
		Log.i( "CGZ", "onExection             ##########" );
	}

	@SuppressLint( "SetJavaScriptEnabled" ) @Override
	public void onSuccess( Hospital hospital, HospitalVideo video )
	{
		if( null != hospital.getUrlLink() )
		{
			activity.webView.getSettings().setJavaScriptEnabled( true );
			activity.webView.loadUrl( hospital.getUrlLink() );
			activity.webView.setWebViewClient( new JumpWebViewClient( this ) );
		}
	}
}
