/*
 * Moves the guide pager forward from timer messages without reading the message itself. Each
 * message shows the next page and rearms the timer. When page index 2 is showing, the next message
 * starts MainActivity and finishes the guide instead.
 */
package com.ralvavio.formwork.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 页面跳转监听
 */
class GuidePageHandler extends Handler
{
	final GuidePageActivity activity;

	GuidePageHandler( GuidePageActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg )
	{
		if( activity.currentPage != 2 )
		{
			activity.viewPager.setCurrentItem( activity.currentPage + 1 );
			activity.startGuideTimer();
		}
		else
		{
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity( intent );
			activity.finish();
		}
	}

}
