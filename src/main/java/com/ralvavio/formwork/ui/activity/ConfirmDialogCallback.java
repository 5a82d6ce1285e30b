/*
 * Acts both as the confirm dialog's listener and as the answer listener for every delete it sends.
 * onConfirm collects the ids on the current tab. Logged out, it removes them from
 * LocalRecordStore; logged in, it asks the server to delete each one. pending counts the answers
 * still owed, and answered posts the result to the activity's handler when the count reaches zero.
 */
package com.ralvavio.formwork.ui.activity;

import com.ralvavio.bean.Epg;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.listener.CustomDialogListener;
import com.ralvavio.formwork.net.api.PlayRecordApi;
import com.ralvavio.formwork.net.api.RecordApi;
import com.ralvavio.service.uportal.callback.UserStateListener;
import com.ralvavio.utils.LocalRecordStore;

import java.util.ArrayList;
import java.util.List;

/**
 * "Clear the play records" confirmed: deletes every record of the current tab, one by one, as no
 * clear-all command exists, and reloads the tab once all the deletes have answered.
 */
class ConfirmDialogCallback implements CustomDialogListener, UserStateListener {

	final PlayingRecordActivity activity;
	private int pending;
	private boolean failed;

	ConfirmDialogCallback(PlayingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		// Any playType other than 1 is treated as the VOD tab, which reads vodDateMap and VOD
		// codes.
		boolean epgTab = activity.playType == 1;
		List<String> ids = new ArrayList<String>();
		if (epgTab && activity.epgDateMap != null) {
			for (List<Epg> day : activity.epgDateMap.values()) {
				for (Epg epg : day) {
					ids.add(epg.getId());
				}
			}
		} else if (!epgTab && activity.vodDateMap != null) {
			for (List<VOD> day : activity.vodDateMap.values()) {
				for (VOD vod : day) {
					ids.add(vod.getCode());
				}
			}
		}
		boolean loggedIn = activity.isLoggedIn();
		// pending is set before any request starts, so an early answer cannot bring it to zero
		// while other deletes are still to be sent.
		pending = ids.size();
		for (String id : ids) {
			if (!loggedIn) {
				if (epgTab) {
					LocalRecordStore.getInstance(activity).removeEpgRecord(id);
				} else {
					LocalRecordStore.getInstance(activity).removeVodRecord(id);
				}
			} else if (epgTab) {
				Epg epg = new Epg();
				epg.setId(id);
				// The delete needs only the id, so a bare Epg carries it.
				RecordApi.getInstance(activity).deleteRecord(epg, 5000, 5000, this);
			} else {
				PlayRecordApi.getInstance(activity).deleteRecord(id, 5000, 5000, this);
			}
		}
		// Local removals give no answers, so the done message is posted here. The same goes for a
		// logged-in user with no ids: no request is sent, and answered would never run.
		if (!loggedIn || ids.isEmpty()) {
			activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_CLEAR_DONE);
		}
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onPrepare(String key) {
	}

	@Override
	public void onSuccess() {
		answered();
	}

	@Override
	public void onFail(int err) {
		failed = true;
		answered();
	}

	@Override
	public void onExection(Exception e) {
		failed = true;
		answered();
	}

	/** After the last delete's answer: MSG_DELETE_FAILED if any failed, then MSG_CLEAR_DONE. */
	private void answered() {
		// With three deletes, pending goes 3, 2, 1, 0, and only the third answer posts the
		// messages, the failure one first.
		if (--pending == 0) {
			if (failed) {
				activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_DELETE_FAILED);
			}
			activity.handler.sendEmptyMessage(PlayingRecordActivity.MSG_CLEAR_DONE);
		}
	}
}
