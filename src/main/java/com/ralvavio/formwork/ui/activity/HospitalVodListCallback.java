/*
 * Receives one page of VOD items for HospitalVideoActivity. On success the page goes to
 * showVodList and the reported total is stored in totalCount. onLoadMore compares pageNumber with
 * totalCount to decide whether to request another page. Failures and exceptions both show the same
 * fixed message, and onPrepare does nothing.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.service.zjsm.callback.GetVodListCommonListener;

import java.util.List;

class HospitalVodListCallback implements GetVodListCommonListener
{
	final HospitalVideoActivity activity;

	HospitalVodListCallback( HospitalVideoActivity activity )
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
	 * Same handling as HospitalVodListListener: the page added to vodList, the total kept.
	 */
	@Override public void onSuccess( List<VOD> list, int total )
	{
		activity.showVodList( list );
		activity.totalCount = total;
	}
}
