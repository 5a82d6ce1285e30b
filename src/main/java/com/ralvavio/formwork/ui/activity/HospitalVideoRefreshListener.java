package com.ralvavio.formwork.ui.activity;

import com.ralvavio.view.pulltoreflash.PullToRefreshLayout;

class HospitalVideoRefreshListener implements PullToRefreshLayout.OnRefreshListener
{
	final HospitalVideoActivity activity;

	HospitalVideoRefreshListener( HospitalVideoActivity activity )
	{
		this.activity = activity;
	}

	/**
	 * Pull-down refresh does nothing; only load-more is handled.
	 */
	@Override public void onRefresh( PullToRefreshLayout pullToRefreshLayout )
	{
	}

	/**
	 * Each pull adds pageSize to pageNumber and loads while it stays within currentType. Example:
	 * pageSize 10, currentType 25: 1→11 and 11→21 load, 21→31 stops. currentType 0 always stops.
	 */
	@Override public void onLoadMore( final PullToRefreshLayout pullToRefreshLayout )
	{
		activity.pageNumber += activity.pageSize;
		if( activity.pageNumber <= activity.currentType && 0 != activity.currentType )
		{
			activity.loadVodPrograms( activity.hospitalVideo );
		}
		else
		{
			pullToRefreshLayout.loadMoreFinish( 17 );
		}
	}
};
