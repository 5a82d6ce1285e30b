/*
 * A BaseAdapter over a list of records of any type. Each subclass picks the row layout and view
 * IDs in its constructor and says how to read a record's name and play time. getView reuses a
 * recycled row when it gets one and fills in the name. It also formats the play time through
 * DateUtils to hours and minutes and shows the delete view only when showDelete is true.
 */
package com.ralvavio.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvavio.utils.DateUtils;

import java.util.List;

/**
 * One day of play records: each record's name and time of play in its row, with a delete mark
 * while the screen is in edit mode.
 */
abstract class RecordAdapter<T> extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<T> items;
	/**
	 * Unboxed in getView, so it must not be null.
	 */
	private final Boolean showDelete;
	private final int layout, nameId, timeId, deleteId;

	RecordAdapter(Context context, List<T> items, Boolean showDelete, int layout, int nameId, int timeId,
			int deleteId) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.showDelete = showDelete;
		this.layout = layout;
		this.nameId = nameId;
		this.timeId = timeId;
		this.deleteId = deleteId;
	}

	abstract String name(T record);

	abstract String playTime(T record);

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
			convertView = inflater.inflate(layout, parent, false);
		}
		T record = items.get(position);
		((TextView) convertView.findViewById(nameId)).setText(name(record));
		((TextView) convertView.findViewById(timeId)).setText(DateUtils.formatDate(playTime(record), "HH:mm"));
		// Set on every call, because a reused row keeps whatever visibility it was last given.
		convertView.findViewById(deleteId).setVisibility(showDelete ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
