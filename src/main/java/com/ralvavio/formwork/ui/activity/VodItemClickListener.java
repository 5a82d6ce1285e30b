/*
 * Decides between deleting and playing a tapped VOD record. It reads PlayingRecordActivity's
 * editMode at tap time, so one listener serves both modes; a deletion goes by the record's code.
 */
package com.ralvavio.formwork.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.player.helper.PlayerLauncher;

/**
 * A VOD record chosen: deleted in edit mode, played otherwise.
 */
class VodItemClickListener implements AdapterView.OnItemClickListener {

	final PlayingRecordActivity activity;

	VodItemClickListener(PlayingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VOD vod = (VOD) parent.getItemAtPosition(position);
		if (activity.editMode) {
			activity.deleteVodRecord(vod.getCode());
		} else {
			PlayerLauncher.getInstance(activity).play(vod);
		}
	}
}
