package com.ralvavio.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.utils.DateUtils;

import java.util.List;

/**
 * One day of VOD play records in a grid: the programme and the time of play, with a delete mark
 * while the screen is in edit mode.
 */
public class VodRecordAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<VOD> items;
	private final Boolean showDelete;

	public VodRecordAdapter(Context context, List<VOD> items, Boolean showDelete) {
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
			convertView = inflater.inflate(R.layout.vodplayrecord_item, parent, false);
		}
		VOD vod = items.get(position);
		((TextView) convertView.findViewById(R.id.vodplayrecord_item_name_tv)).setText(vod.getName());
		((TextView) convertView.findViewById(R.id.vodplayrecord_item_time_tv))
				.setText(DateUtils.formatDate(vod.getPlayTime(), "HH:mm"));
		convertView.findViewById(R.id.vodplayrecord_item_delete_tv).setVisibility(showDelete ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
