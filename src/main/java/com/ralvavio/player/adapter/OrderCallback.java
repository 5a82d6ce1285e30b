/*
 * Receives the result of an order request started by EpgListAdapter. On success it refreshes the
 * player, saves the order through NetworkStateManager and switches the row's icon to the ordered
 * image. Any failure or exception shows a retry toast.
 */
package com.ralvavio.player.adapter;

import android.widget.ImageView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.data.UserLoginManager;
import com.ralvavio.player.control.base.PlayerRefresher;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.utils.NetworkStateManager;

class OrderCallback implements UserStateListener {
    final EpgListAdapter adapter;
    private final Epg epg;
    private final String start;
    private final String end;
    private final ImageView view;

    OrderCallback(EpgListAdapter adapter, Epg epg, String start, String end, ImageView view) {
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
	// Error code -2 also starts UserLoginManager's autoLogin before the same toast.
	if (errcode == -2) {
	    UserLoginManager
		    .getInstance(adapter.context)
		    .autoLogin();
	}
	adapter.showToast("预约失败，请重试！");
    }

    @Override
    public void onExection(Exception e) {
	adapter.showToast("预约失败，请重试！");
    }

    @Override
    public void onSuccess() {
	PlayerRefresher.getInstance().refresh(false, 1, null, null);
	adapter.showToast("预约成功！");
	// buildOrderEpg keeps the entry's id and service fields and stores the caller's full start and
	// end date-time strings.
	NetworkStateManager.getInstance(adapter.context).saveOrder(adapter.buildOrderEpg(epg, start, end));
	view.setImageResource(R.drawable.btn_already_order);
    }
}
