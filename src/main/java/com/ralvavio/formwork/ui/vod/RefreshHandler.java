/*
 * Handles the delayed message 0 sent by finishRefresh. It stops the list's refresh and load-more
 * states and shows the current time as the last refresh time.
 */
package com.ralvavio.formwork.ui.vod;

import android.os.Handler;
import android.os.Message;

import com.ralvavio.player.helper.PlayerUtil;

import java.util.Date;

class RefreshHandler extends Handler{
	final OnlineChannelFragment fragment;
	RefreshHandler(OnlineChannelFragment fragment){
		this.fragment = fragment;
	}
	
	 @Override
	 public void handleMessage(Message msg) {
	       switch (msg.what) {
	       case 0:
	         // 停止刷新
	    	   if(fragment.programListView != null){
	    		   fragment.programListView.stopRefresh();
	    		   fragment.programListView.stopLoadMore();
	    		   // Time is taken from PlayerUtil.getCurrentTimeMillis and rendered with the
	    		   // pattern MM月dd日   HH:mm:ss.
	    		   Date date = new Date(PlayerUtil.getCurrentTimeMillis());
	    		   String timeStr = fragment.dateFormat.format(date);
	    		   fragment.programListView.setRefreshTime(timeStr);
	    	   }
	         break;
	       default:
	         break;
	    } 
	    super.handleMessage(msg);
	}
}
