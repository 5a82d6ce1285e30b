/*
 * Lists the favourite channels by name and plays the one tapped. Each onResume asks NetEpgManager
 * for the list again. LoveChannelCallback hands the answer back through showChannels, which
 * replaces both the stored channels and the adapter. The screen registers with ActivityCollector
 * on create and leaves it on destroy.
 */
package com.ralvavio.formwork.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.Tv;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.player.helper.PlayerLauncher;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's favourite channels; choosing one plays it.
 */
public class LoveChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.title_name)
	TextView titleView;
	@ViewInject(R.id.my_list)
	ListView listView;

	/**
	 * Stays empty until the first answer arrives. Its order must match the adapter's rows, because
	 * onItemClick indexes it by row position.
	 */
	List<Tv> channels = new ArrayList<Tv>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylist);
		ViewUtils.inject(this);
		ActivityCollector.getInstance().addActivity(this);
		titleView.setText(R.string.love_channel);
		// While the adapter is missing or empty, the my_list_empty view shows in place of the
		// list.
		listView.setEmptyView(findViewById(R.id.my_list_empty));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume rather than onCreate refreshes the list each time the user comes
		// back to this screen.
		NetEpgManager.getInstance(this).tvFavoriteList(5000, 5000, new LoveChannelCallback(this));
	}

	void showChannels(List<Tv> tvs) {
		// The given list is kept as it is and the names are built from it in the same order, so
		// tapping row 2 plays tvs.get(2).
		channels = tvs;
		List<String> names = new ArrayList<String>();
		for (Tv tv : tvs) {
			names.add(tv.getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayerLauncher.getInstance(this).play(channels.get(position));
	}

	/**
	 * Bound to the title_back view through ViewUtils.inject, which onCreate calls.
	 */
	@OnClick(R.id.title_back)
	public void exit(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, undoing the registration made in onCreate.
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
