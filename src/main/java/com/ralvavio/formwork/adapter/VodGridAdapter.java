/*
 * Feeds a grid with one poster cell per VOD. getView recycles or inflates the cell, sizes the
 * image, hands the image link to the shared Universal Image Loader and sets the name. setList
 * swaps the list and the orientation together and redraws.
 */
package com.ralvavio.formwork.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VOD;

import java.util.List;

/**
 * Programmes as posters in a grid: the image over the name. Tall posters for films, short ones
 * for videos (portrait false).
 */
public class VodGridAdapter extends BaseAdapter {

	private List<VOD> items;
	private boolean portrait;

	public VodGridAdapter(List<VOD> items, boolean portrait) {
		this.items = items;
		this.portrait = portrait;
	}

	public void setList(List<VOD> items, boolean portrait) {
		this.items = items;
		this.portrait = portrait;
		// Without this the grid would keep the old list's count and cells.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_grid_item, parent, false);
		}
		VOD vod = items.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.vod_grid_item_iv);
		// The height is in dp converted to pixels: at density 2.0, 150 gives 300 px for portrait
		// and 90 gives 180 px otherwise. It is set on every call because a recycled cell may carry
		// the height from before a setList that changed portrait.
		image.getLayoutParams().height = (int) (parent.getResources().getDisplayMetrics().density * (portrait ? 150 : 90));
		ImageLoader.getInstance().displayImage(vod.getImageLink(), image);
		((TextView) convertView.findViewById(R.id.vod_grid_item_name_tv)).setText(vod.getName());
		return convertView;
	}
}
