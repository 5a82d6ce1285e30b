/*
 * Receives the result of a cancel-order request started by EpgListAdapter. On success it refreshes
 * the player, deletes the stored order and resets the row's icon to the order button. A failure or
 * an exception shows a retry toast.
 */
package com.ralvavio.player.adapter;

import android.widget.ImageView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.player.control.base.PlayerRefresher;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.utils.NetworkStateManager;

class CancelOrderCallback implements UserStateListener {
    final EpgListAdapter adapter;
    private final Epg epg;
    private final String start;
    private final String end;

    private final ImageView view;

    CancelOrderCallback(EpgListAdapter adapter, Epg epg, String start, String end, ImageView view) {
	this.adapter = adapter;
	this.epg = epg;
	this.start = start;
	this.end = end;
	this.view = view;
    }
    
    @Override
    public void onPrepare(String key) {
    }

    @Override
    public void onFail(int errcode) {
	// Error code -2 also starts UserLoginManager's autoLogin, and every failure code still shows
	// the toast.
	if (errcode == -2) {
	    UserLoginManager
		    .getInstance(adapter.context)
		    .autoLogin();
	}
	adapter.showToast("取消预约失败,请重试！");
    }

    @Override
    public void onExection(Exception e) {
	adapter.showToast("取消预约失败,请重试！");
    }

    @Override
    public void onSuccess() {
	PlayerRefresher.getInstance().refresh(false, 1, null, null);
	adapter.showToast("已取消预约");
	// The record to delete comes from the same buildOrderEpg call that OrderCallback uses when
	// saving, with the full start and end date-time strings.
	NetworkStateManager.getInstance(adapter.context).deleteOrder(adapter.buildOrderEpg(epg, start, end));
	view.setImageResource(R.drawable.btn_order);
    }
}
