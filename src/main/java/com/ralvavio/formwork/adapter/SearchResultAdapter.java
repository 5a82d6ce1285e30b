/*
 * Lists Epg search hits as search_result_item rows showing start time, title and channel name,
 * reusing recycled rows. It holds the list it is given, not a copy, so changes to that list show
 * after notifyDataSetChanged.
 */
package com.ralvavio.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;

import java.io.Serializable;
import java.util.List;

/**
 * The found programmes of one day of the search: start time, name and channel. Serializable, as
 * the search screen hands it to its handler in a Bundle.
 */
public class SearchResultAdapter extends BaseAdapter implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<Epg> items;
	/**
	 * Transient because LayoutInflater does not implement Serializable. A deserialized adapter has
	 * it null, so it can only fill rows that are passed in as convertView.
	 */
	private final transient LayoutInflater inflater;

	public SearchResultAdapter(Context context, List<Epg> items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.search_result_item, parent, false);
		}
		Epg epg = items.get(position);
		((TextView) convertView.findViewById(R.id.search_result_time)).setText(epg.getStartTime());
		((TextView) convertView.findViewById(R.id.search_result_name)).setText(epg.getEventName());
		((TextView) convertView.findViewById(R.id.search_result_channel)).setText(epg.getServiceName());
		return convertView;
	}
}
