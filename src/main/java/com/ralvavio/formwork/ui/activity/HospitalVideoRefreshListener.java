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
	 * Each pull adds pageSize to pageNumber and loads while it stays within totalCount. Example:
	 * pageSize 10, totalCount 25: 1→11 and 11→21 load, 21→31 stops. totalCount 0 always stops.
	 */
	@Override public void onLoadMore( final PullToRefreshLayout pullToRefreshLayout )
	{
		activity.pageNumber += activity.pageSize;
		if( activity.pageNumber <= activity.totalCount && 0 != activity.totalCount )
		{
			activity.loadVodPrograms( activity.hospitalVideo );
		}
		else
		{
			pullToRefreshLayout.loadMoreFinish( PullToRefreshLayout.NO_MORE );
		}
	}
}
