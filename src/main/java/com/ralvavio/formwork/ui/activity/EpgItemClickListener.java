/*
 * Handles a tap on PlayingRecordActivity's live and lookback list. editMode is read at tap time,
 * so switching modes takes effect on the next tap.
 */
package com.ralvavio.formwork.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavio.bean.Epg;
import com.ralvavio.player.helper.PlayerLauncher;

/**
 * A live or lookback record chosen: deleted in edit mode, played otherwise.
 */
class EpgItemClickListener implements AdapterView.OnItemClickListener {

	final PlayingRecordActivity activity;

	EpgItemClickListener(PlayingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter, so the cast holds only while the list's adapter holds
		// Epg items.
		Epg epg = (Epg) parent.getItemAtPosition(position);
		if (activity.editMode) {
			activity.deleteEpgRecord(epg.getId());
		} else {
			PlayerLauncher.getInstance(activity).play(epg);
		}
	}
}
