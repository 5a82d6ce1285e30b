/*
 * Reports the outcome of a user-service request sent from HelpFeedbackActivity and keeps that
 * activity's requestKey in step: onPrepare stores the token, and each of the other callbacks
 * clears it. Failures and exceptions only show a message and leave the screen open. Success shows
 * a message and finishes the activity.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.zero.tools.debug.Logs;

class HelpFeedbackListener implements UserStateListener
{
	final HelpFeedbackActivity activity;

	HelpFeedbackListener( HelpFeedbackActivity activity )
	{
		this.activity = activity;
	}

	/**
	 * requestKey holds the request token here; an older request is cancelled before the new token
	 * is stored.
	 */
	@Override public void onPrepare( String token )
	{
		if( null != activity.requestKey )
		{
			activity.userApi.cancelRequest( activity.requestKey );
		}
		activity.requestKey = token;
	}

	@Override public void onFail( int code )
	{
		// The key is cleared before the code is handled, so the next onPrepare finds no stale
		// token to cancel.
		activity.requestKey = null;
		switch( code )
		{
			// On code -2 autoLogin() is started before the failure text is shown.
			case -2:
				
				UserLoginManager.getInstance( activity.context ).autoLogin();
				activity.showMessage( "\u53cd\u9988\u5931\u8d25" );
				
				break;
			default:
				// Any other code shows the shared failure text looked up under the helpBack key.
				activity.showMessage( UserPromptMsg.getFailMsg( "helpBack", code ) );
				break;
		}
	}

	@Override public void onExection( Exception e )
	{
		activity.requestKey = null;
		Logs.i( e.getLocalizedMessage() );
		activity.showMessage( "\u53cd\u9988\u5931\u8d25" );
	}

	@Override public void onSuccess()
	{
		activity.requestKey = null;
		activity.showMessage( "\u611f\u8c22\u60a8\u7684\u53cd\u9988,\u6211\u4eec\u5c06\u5c3d\u5feb\u5b8c\u5584!" );
		activity.finish();
	}
}
