/*
 * Takes a VOD page response for HospitalVideoActivity. A successful page is appended through
 * showVodList and its total is kept for paging. Failures and exceptions show one fixed message.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;

import java.util.List;

class HospitalVodListListener implements GetVodListCommonListener
{
	final HospitalVideoActivity activity;

	HospitalVodListListener( HospitalVideoActivity activity )
	{
		this.activity = activity;
	}

	@Override public void onPrepare( String message )
	{
	}

	@Override public void onFail( int code )
	{
		activity.showMessage( "\u6682\u65e0\u4e13\u9898\u8282\u76ee" );
	}

	@Override public void onExection( Exception e )
	{
		activity.showMessage( "\u6682\u65e0\u4e13\u9898\u8282\u76ee" );
	}

	/**
	 * The page is added to vodList, which item clicks index by position. The total bounds
	 * load-more.
	 */
	@Override public void onSuccess( List<VOD> list, int total )
	{
		activity.showVodList( list );
		// The total is overwritten on every page, so the most recent response decides whether
		// load-more continues.
		activity.totalCount = total;
	}
}
