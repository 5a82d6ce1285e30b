/*
 * Handles the close click by resetting pageNumber to 1 before finishing HospitalVideoActivity, so
 * load-more paging starts over.
 */
package com.ralvavio.formwork.ui.activity;

import android.view.View;

class HospitalVideoCloseListener implements View.OnClickListener
{
	final HospitalVideoActivity activity;

	HospitalVideoCloseListener( HospitalVideoActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onClick( View v )
	{
		activity.pageNumber = 1;// 初始化上拉加载的数据
		activity.finish();
	}
}
