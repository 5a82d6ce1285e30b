/*
 * Handles the callbacks of a user-service request made from ForgetPassWordActivity and shares that
 * activity's pendingMobile field: onPrepare stores the request token there, and each of the other
 * callbacks clears it again. Failures show an error line. Success shows authCodeSuccessMsg, hides
 * the error and starts authCodeTimer.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.zero.tools.debug.Logs;

class ForgetPassAuthCodeListener implements UserStateListener
{
	String message;

	final ForgetPassWordActivity activity;

	ForgetPassAuthCodeListener( ForgetPassWordActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onPrepare( String token )
	{
		// Only one request is kept live, so any older token is cancelled through userApi before it
		// is replaced.
		if( null != activity.pendingMobile )
		{
			activity.userApi.cancelRequest( activity.pendingMobile );
		}
		activity.pendingMobile = token;
	}

	@Override public void onFail( int code )
	{
		activity.pendingMobile = null;

		switch( code )
		{
			// Code -3 uses the activity's mobileErrorMsg instead of the text looked up under the
			// authCode key.
			case -3:
				message = activity.mobileErrorMsg;
				break;
			default:
				message = UserPromptMsg.getFailMsg( "authCode", code );
				break;
		}
		if( null != message && !"".equals( message ) )
		{
			activity.showError( true, message );
		}
	}

	@Override public void onExection( Exception e )
	{
		activity.pendingMobile = null;
		message = "\u83b7\u53d6\u9a8c\u8bc1\u7801\u5931\u8d25!";
		activity.showError( true, message );
		Logs.e( e.getLocalizedMessage() );
	}

	@Override public void onSuccess()
	{
		activity.pendingMobile = null;
		message = activity.authCodeSuccessMsg;
		activity.showMessage( message );
		activity.showError( false, "" );
		activity.authCodeTimer.start();
	}
}
