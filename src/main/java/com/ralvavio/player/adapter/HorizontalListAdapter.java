/*
 * Renders DayItem titles as a horizontal tab strip. The selected position is marked selected,
 * shows its underline and uses the theme colour, while the other positions are black and hide the
 * underline. Every item except the last shows a separator line. Views are reused through a holder
 * stored in the view tag.
 */
package com.ralvavio.player.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.player.model.DayItem;

import java.util.List;

public class HorizontalListAdapter extends BaseAdapter {
	private static class HorizontalViewHolder {
		private TextView titleView;
		private View lineView;
		private View secondLineView;
	}

	private LayoutInflater inflater;
	private List<DayItem> items;
	private int selectedIndex = -1;
	private Context context = null;
	Bitmap bitmap;

	public HorizontalListAdapter(Context context, List<DayItem> days) {
		this.context = context;
		this.items = days;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the DayItem at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HorizontalViewHolder holder;

		if (null == convertView) {
			holder = new HorizontalViewHolder();
			// With a null parent, the root element's layout attributes are not turned into layout
			// parameters; the lint check for this is suppressed on the method.
			convertView = inflater.inflate(R.layout.horizontal_list_item, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_list_item);
			holder.lineView = convertView.findViewById(R.id.line_view);
			holder.secondLineView = convertView.findViewById(R.id.line_view_s);

			convertView.setTag(holder);
		} else {
			holder = (HorizontalViewHolder) convertView.getTag();
		}

		if (position == selectedIndex) {
			convertView.setSelected(true);
			holder.lineView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.color_theme_main));
		} else {
			convertView.setSelected(false);
			holder.lineView.setVisibility(View.GONE);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
		}

		// The separator is shown first and then hidden only for the last position, because a
		// recycled view may arrive with it hidden; with 5 items only position 4 hides it.
		holder.secondLineView.setVisibility(View.VISIBLE);
		holder.titleView.setText(items.get(position).getTitle());
		if (position == items.size() - 1) {
			holder.secondLineView.setVisibility(View.GONE);
		}

		return convertView;

	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

}
