package com.ralvavio.formwork.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;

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
			// Only what 17 is handled; it ends load-more with NO_MORE. A null
			// refreshLayout is skipped.
			case 17:
				if( null != activity.refreshLayout )
				{
					activity.refreshLayout.loadMoreFinish( PullToRefreshLayout.NO_MORE );
				}
				break;
		}
	}
}
