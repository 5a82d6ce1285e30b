package com.ralvavio.formwork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvavio.bean.zjsm.VOD;
import com.sh.pangea.ui.R;

import java.util.List;

/**
 * The posters of a VOD category row: the picture over the programme's name.
 */
public class VodPosterAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<VOD> items;

	public VodPosterAdapter(Context context, List<VOD> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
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
			convertView = inflater.inflate(R.layout.vod_poster_item, parent, false);
		}
		VOD vod = items.get(position);
		ImageLoader.getInstance().displayImage(vod.getImageLink(), (ImageView) convertView.findViewById(R.id.vod_poster_image));
		((TextView) convertView.findViewById(R.id.vod_poster_name)).setText(vod.getName());
		return convertView;
	}
}
