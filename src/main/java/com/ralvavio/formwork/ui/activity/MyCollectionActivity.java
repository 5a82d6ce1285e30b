/*
 * Lists the user's collected programmes, one text row each, and plays the one tapped. On each
 * resume, onResume calls load, and the answer comes back through EpgListCallback to showEvents.
 * showEvents replaces events and the adapter together, so a row's position indexes the same Epg
 * that onItemClick plays. MyOrderActivity reuses the whole flow by overriding load and the title.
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
import com.ralvavio.bean.Epg;
import com.ralvavio.formwork.base.BaseActivity;
import com.ralvavio.player.helper.PlayerLauncher;
import com.ralvavio.service.net.impl.NetEpgManager;
import com.ralvavio.utils.ActivityCollector;

import java.util.ArrayList;
import java.util.List;

/**
 * The programmes that the user has collected; choosing one plays it. MyOrderActivity lists the
 * bookings the same way.
 */
public class MyCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.title_name)
	TextView titleView;
	@ViewInject(R.id.my_list)
	ListView listView;

	/**
	 * Kept in step with the adapter's rows: row n shows events.get(n).
	 */
	List<Epg> events = new ArrayList<Epg>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mylist);
		ViewUtils.inject(this);
		ActivityCollector.getInstance().addActivity(this);
		titleView.setText(R.string.my_collection);
		// The empty view shows while the list has no adapter or no rows, as before the first
		// answer.
		listView.setEmptyView(findViewById(R.id.my_list_empty));
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Asked on every resume, with a fresh callback, so that changes made on other screens
		// show.
		load(NetEpgManager.getInstance(this), new EpgListCallback(this));
	}

	/**
	 * The hook that MyOrderActivity overrides to ask for bookings instead of collections.
	 */
	void load(NetEpgManager epgManager, EpgListCallback callback) {
		epgManager.eventFavoriteList(5000, 5000, callback);
	}

	void showEvents(List<Epg> epgs) {
		events = epgs;
		List<String> names = new ArrayList<String>();
		for (Epg epg : epgs) {
			// A row reads date, start time, channel name and programme name, each separated by one
			// space.
			names.add(epg.getDate() + " " + epg.getStartTime() + " " + epg.getServiceName() + " " + epg.getEventName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayerLauncher.getInstance(this).play(events.get(position));
	}

	@OnClick(R.id.title_back)
	public void exit(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
