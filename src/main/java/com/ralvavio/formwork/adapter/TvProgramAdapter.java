/*
 * Feeds a list view with one row per channel. getView reuses or inflates the row layout, looks the
 * channel's id up in the EPG map and fills three text views. The first EPG entry of a channel is
 * shown as current and the second as next. The list and map are kept as given and there is no
 * setter, so changed data needs a new adapter.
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
import com.ralvavio.bean.Tv;

import java.util.List;
import java.util.Map;

/**
 * The live tab's channels, each with its current and next programme from the EPG map (by channel
 * id; a null map or a missing channel shows none).
 */
public class TvProgramAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Tv> tvs;
	/**
	 * May be null; getView then shows the no-information text for every channel.
	 */
	private final Map<String, List<Epg>> epgs;

	public TvProgramAdapter(Context context, List<Tv> tvs, Map<String, List<Epg>> epgs) {
		this.inflater = LayoutInflater.from(context);
		this.tvs = tvs;
		this.epgs = epgs;
	}

	@Override
	public int getCount() {
		return tvs.size();
	}

	@Override
	public Object getItem(int position) {
		return tvs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled and a reused view keeps its old texts, which is why all three texts
		// are set on every call, the next one to empty when there is none.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tv_program_item, parent, false);
		}
		Tv tv = tvs.get(position);
		// Example: a list of one Epg shows it as current and leaves the next line empty; an empty
		// or absent list shows the fixed no-information text.
		List<Epg> list = epgs == null ? null : epgs.get(tv.getId());
		((TextView) convertView.findViewById(R.id.tv_program_channel)).setText(tv.getName());
		((TextView) convertView.findViewById(R.id.tv_program_current))
				.setText(list == null || list.isEmpty() ? "暂无节目信息" : "正在播放：" + list.get(0).getEventName());
		((TextView) convertView.findViewById(R.id.tv_program_next))
				.setText(list == null || list.size() < 2 ? "" : "即将播放：" + list.get(1).getEventName());
		return convertView;
	}
}
