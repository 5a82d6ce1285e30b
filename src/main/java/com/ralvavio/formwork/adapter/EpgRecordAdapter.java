package com.ralvavio.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.utils.DateUtils;

import java.util.List;

/**
 * One day of live and lookback play records: the programme and the time of play, with
 * a delete mark while the screen is in edit mode.
 */
public class EpgRecordAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Epg> items;
	private final Boolean showDelete;

	public EpgRecordAdapter(Context context, List<Epg> items, Boolean showDelete) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.showDelete = showDelete;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.epgplayrecord_item, parent, false);
		}
		Epg epg = items.get(position);
		((TextView) convertView.findViewById(R.id.epgplayrecord_item_name_tv)).setText(epg.getEventName());
		((TextView) convertView.findViewById(R.id.epgplayrecord_item_time_tv))
				.setText(DateUtils.formatDate(epg.getPlayTime(), "HH:mm"));
		convertView.findViewById(R.id.epgplayrecord_item_delete_tv).setVisibility(showDelete ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
