package com.ralvavio.formwork.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 定义Handler用于接收刷新UI消息
 */
class HospitalVideoHandler extends Handler
{
	final HospitalVideoActivity activity;

	HospitalVideoHandler( HospitalVideoActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage( Message msg )
	{
		switch( msg.what )
		{
			// Only what 17 is handled; it ends load-more with the same code 17. A null
			// refreshLayout is skipped.
			case 17:
				if( null != activity.refreshLayout )
				{
					activity.refreshLayout.loadMoreFinish( 17 );
				}
				break;
		}
	}
};
