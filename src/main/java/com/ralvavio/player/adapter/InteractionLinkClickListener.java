/*
 * Handles a click on one row of InteractionListAdapter. It makes the row's device
 * PlayerListHelper's connected device, or clears it if it already was, shows a toast, then
 * notifies the adapter's listener.
 */
package com.ralvavio.player.adapter;

import android.view.View;

import com.ralvavio.player.core.PlayerListHelper;

/**
 * Connects the player to the row's device, or disconnects it from the connected one.
 */
class InteractionLinkClickListener implements View.OnClickListener {

	final InteractionListAdapter adapter;
	final int position;

	InteractionLinkClickListener(InteractionListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String name = adapter.items.get(position);
		// One device is connected at a time: clicking the connected one clears it, and clicking
		// another replaces it.
		if (name.equals(PlayerListHelper.getConnectedDeviceName())) {
			PlayerListHelper.setConnectedDeviceName(null);
			adapter.showToast("已断开" + name);
		} else {
			PlayerListHelper.setConnectedDeviceName(name);
			adapter.showToast("已连接" + name);
		}
		if (adapter.listener != null) {
			adapter.listener.onInteraction();
		}
	}
}
