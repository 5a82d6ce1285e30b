package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;

import com.sh.pangea.ui.R;
import com.ralvavio.service.net.impl.NetEpgManager;

/**
 * The programmes that the user has booked; choosing one plays it.
 */
public class MyOrderActivity extends MyCollectionActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setText(R.string.my_order);
	}

	@Override
	void load(NetEpgManager epgManager, EpgListCallback callback) {
		epgManager.eventReserveList(5000, 5000, callback);
	}
}
