/*
 * Lists device names, each with a link label that shows the connected text in the theme colour
 * when the name equals PlayerListHelper's connected device name, and the connectable text in white
 * otherwise. Each bind attaches a new InteractionLinkClickListener for its position.
 */
package com.ralvavio.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.pangea.ui.R;
import com.ralvavio.player.core.PlayerListHelper;
import com.ralvavio.view.ToastUtil;

import java.util.List;

public class InteractionListAdapter extends BaseAdapter {
	List<String> items;
	private Context context;
	LayoutInflater inflater;
	/**
	 * linkView and nameView are overwritten on every getView call, so they hold only the views of
	 * the row bound most recently.
	 */
	private TextView linkView;
	private TextView nameView;
	OnInteractionListener listener;

	public InteractionListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setListener(OnInteractionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is used, so both text views are looked up by id on every bind.
			convertView = inflater.inflate(R.layout.player_interaction_item, null);
		}
		String name = items.get(position);
		nameView = (TextView) convertView.findViewById(R.id.player_interaction_name);
		nameView.setText(name);
		linkView = (TextView) convertView.findViewById(R.id.palyer_interaction_link);
		linkView.setOnClickListener(new InteractionLinkClickListener(this, position));
		// A null connected name leaves every row in the connectable state.
		String curIpName = PlayerListHelper.getConnectedDeviceName();
		// Every row is set, so a recycled row does not keep another row's state.
		if (curIpName != null && curIpName.equals(name)) {
				linkView.setText("已连接");
				linkView.setTextColor(context.getResources().getColor(R.color.color_theme_main));
				nameView.setTextColor(context.getResources().getColor(R.color.color_theme_main));
		} else {
				linkView.setText("可连接");
				linkView.setTextColor(context.getResources().getColor(R.color.white));
				nameView.setTextColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	void showToast(String content) {
		// Null content is skipped instead of shown.
		if (content != null) {
			ToastUtil.showToast(context, content);
		}
	}

	public interface OnInteractionListener {
		public void onInteraction();
	}

}
