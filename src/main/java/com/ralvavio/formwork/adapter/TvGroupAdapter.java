/*
 * Draws the live tab's group strip as one horizontal_list_item row per TvGroup. It keeps one
 * selected index, starting at -1 so that no row is selected. getView marks only the row at that
 * index as selected, shows its underline and gives its text the theme colour. setSelectedPosition
 * only stores the index and redraws nothing by itself.
 */
package com.ralvavio.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.TvGroup;

import java.util.List;

/**
 * The live tab's group strip. The selected group is drawn with its underline and the theme colour;
 * notifyDataSetChanged shows a new selection.
 */
public class TvGroupAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final List<TvGroup> groups;
	private int selectedPosition = -1;

	public TvGroupAdapter(Context context, List<TvGroup> groups) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.horizontal_list_item, parent, false);
		}
		boolean selected = position == selectedPosition;
		convertView.setSelected(selected);
		convertView.findViewById(R.id.line_view).setVisibility(selected ? View.VISIBLE : View.GONE);
		// The separator after each group is hidden on the last one. For 4 groups, rows 0 to 2 show
		// it and row 3 does not.
		convertView.findViewById(R.id.line_view_s).setVisibility(position == groups.size() - 1 ? View.GONE : View.VISIBLE);
		TextView title = (TextView) convertView.findViewById(R.id.text_list_item);
		title.setText(groups.get(position).getName());
		// Both branches set the colour, because a reused row may still carry the selected colour
		// from its last use.
		title.setTextColor(context.getResources().getColor(selected ? R.color.color_theme_main : R.color.black));
		return convertView;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
}
