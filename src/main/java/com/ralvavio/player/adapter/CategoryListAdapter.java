/*
 * Shows VodCategory names as TextView rows and colours the selected row. setSelectedPosition
 * stores an index and redraws the list. The two tags let a click handler read the category and its
 * position from the clicked view.
 */
package com.ralvavio.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VodCategory;

import java.util.List;

/**
 * A menu's categories, the selected one in the theme colour. Each row carries its category
 * (tag_second) and its position (tag_three).
 */
public class CategoryListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<VodCategory> items;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	public CategoryListAdapter(Context context, List<VodCategory> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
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
		// Reuses the recycled view when the list offers one. The cast requires the layout's root
		// to be a TextView.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.vod_category_item, parent, false));
		VodCategory category = items.get(position);
		view.setText(category.getName());
		// The colour is set on every bind in both branches, so a recycled row that was once
		// selected loses the theme colour.
		view.setTextColor(parent.getResources().getColor(
				position == selectedPosition ? R.color.color_theme_main : R.color.vod_details_black));
		view.setTag(R.id.tag_second, category);
		// The position is stored as a boxed Integer.
		view.setTag(R.id.tag_three, position);
		return view;
	}
}
