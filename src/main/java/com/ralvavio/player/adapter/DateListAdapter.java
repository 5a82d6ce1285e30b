/*
 * Shows DayItem entries as rows of date and weekday text and paints the row at the selected index
 * yellow and all others silvery grey. Row views are recycled through a holder kept in the view
 * tag. The selected index is read only while rows are drawn, so the caller must refresh the list
 * after setSelectedIndex to see the change.
 */
package com.ralvavio.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.player.model.DayItem;

import java.util.List;

public class DateListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<DayItem> items = null;
	Context context = null;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;

	public DateListAdapter(Context context, List<DayItem> days) {
		this.inflater = LayoutInflater.from(context);
		this.items = days;
		this.context = context;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DateViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.online_player_playbill_date_item, parent, false);
			holder = new DateViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.playbill_date);
			holder.weekView = (TextView) convertView.findViewById(R.id.playbill_week);
			convertView.setTag(holder);
		} else {
			holder = (DateViewHolder) convertView.getTag();
		}

		holder.dateView.setText(items.get(position).getDate());
		holder.weekView.setText(items.get(position).getWeek());

		// Both colours are set on every bind, so a recycled row never keeps the highlight of the
		// row it showed before.
		if (selectedIndex == position) {
			holder.dateView.setTextColor(context.getResources().getColor(R.color.yellow));
			holder.weekView.setTextColor(context.getResources().getColor(R.color.yellow));
		} else {
			holder.dateView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
			holder.weekView.setTextColor(context.getResources().getColor(R.color.text_silverygrey));
		}

		return convertView;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	private final class DateViewHolder {
		TextView dateView;
		TextView weekView;
	}

}
