/*
 * Handles the callbacks of a request sent from ForgetPassWordActivity and shares that activity's
 * pendingCode: onPrepare cancels an older token and stores the new one, and each outcome clears
 * it. Failures show an error line. Success shows a message, hides the error, returns the entered
 * mobile and new password as result data, and finishes.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;

import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.service.uportal.message.UserPromptMsg;
import com.zero.tools.debug.Logs;

class ResetPasswordListener implements UserStateListener
{
	String message;

	final ForgetPassWordActivity activity;

	ResetPasswordListener( ForgetPassWordActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onPrepare( String token )
	{
		if( null != activity.pendingCode )
		{
			activity.userApi.cancelRequest( activity.pendingCode );
		}
		activity.pendingCode = token;

	}

	@Override public void onFail( int code )
	{
		activity.pendingCode = null;
		switch( code )
		{
			// Code -3 shows the activity's mobileErrorMsg instead of the text looked up under the
			// resetUserPwd key.
			case -3:
				message = activity.mobileErrorMsg;
				break;
			default:
				message = UserPromptMsg.getFailMsg( "resetUserPwd", code );
				break;
		}
		// When there is no text to show, only the code is logged and the error line is left
		// unchanged.
		if( null == message || message.equals( "" ) )
		{
			Logs.i( code + "" );
			return;
		}
		activity.showError( true, message );
	}

	@Override public void onExection( Exception e )
	{
		activity.pendingCode = null;
		message = "\u5bc6\u7801\u91cd\u7f6e\u5931\u8d25";
		activity.showError( true, message );
	}

	@Override public void onSuccess()
	{
		activity.pendingCode = null;
		message = "\u5bc6\u7801\u91cd\u7f6e\u6210\u529f!";
		activity.showMessage( message );
		activity.showError( false, "" );

		// This intent is only passed back as result data under RESULT_FAILED, carrying the entered
		// mobile and new password; it is not started here.
		Intent data = new Intent( activity.context, LoginActivity.class );
		data.putExtra( "mobileNumber", activity.mobileInput );
		data.putExtra( "password", activity.newPasswordInput );
		activity.setResult( LoginActivity.RESULT_FAILED, data );
		activity.finish();
	}
}
