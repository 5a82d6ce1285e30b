package com.ralvavio.formwork.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.formwork.config.global.AppConfig;
import com.ralvavio.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The play-record screen's messages, PlayingRecordActivity's MSG_* codes.
 */
class PlayingRecordHandler extends Handler {

	final PlayingRecordActivity activity;

	PlayingRecordHandler(PlayingRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PlayingRecordActivity.MSG_SWITCH_TAB:
		case PlayingRecordActivity.MSG_DELETE_DONE:
		case PlayingRecordActivity.MSG_CLEAR_DONE:
			reload();
			break;
		case PlayingRecordActivity.MSG_REFRESH_LIST:
			refreshList();
			break;
		case PlayingRecordActivity.MSG_SHOW_NO_DATA:
			activity.epgLayout.removeAllViews();
			showList(false);
			break;
		case PlayingRecordActivity.MSG_HIDE_LOADING:
			activity.hideLoading();
			break;
		case PlayingRecordActivity.MSG_DELETE_FAILED:
			ToastUtil.showToast(activity, "删除失败,请重试！");
			break;
		default:
			break;
		}
	}

	/** Loads the current tab's records again, as onResume does. */
	private void reload() {
		if (activity.playType == 1) {
			activity.loadEpgRecords();
		} else if (AppConfig.supportVodRecord) {
			activity.loadVodRecords();
		} else {
			activity.dateKeys = new ArrayList<String>();
			refreshList();
		}
	}

	/** One day section per date of dateKeys, from the current tab's records. */
	private void refreshList() {
		activity.epgLayout.removeAllViews();
		if (activity.dateKeys != null) {
			for (String date : activity.dateKeys) {
				// dateKeys is shared by both tabs; a date of the other tab has no records here.
				if (activity.playType == 1) {
					List<Epg> epgs = activity.epgDateMap == null ? null : activity.epgDateMap.get(date);
					if (epgs != null) {
						activity.epgLayout.addView(activity.createEpgItem(date, epgs, activity.editMode));
					}
				} else {
					List<VOD> vods = activity.vodDateMap == null ? null : activity.vodDateMap.get(date);
					if (vods != null) {
						activity.epgLayout.addView(activity.createVodItem(date, vods, activity.editMode));
					}
				}
			}
		}
		showList(activity.epgLayout.getChildCount() > 0);
	}

	/** The list and the edit button, or the no-data view; with nothing to edit, edit mode ends. */
	private void showList(boolean hasRecords) {
		activity.scrollView.setVisibility(hasRecords ? View.VISIBLE : View.GONE);
		activity.noDataLayout.setVisibility(hasRecords ? View.GONE : View.VISIBLE);
		activity.topRightButton.setVisibility(hasRecords ? View.VISIBLE : View.GONE);
		if (!hasRecords && activity.editMode) {
			activity.editMode = false;
			activity.bottomLayout.setVisibility(View.GONE);
			activity.topRightButton.setBackgroundResource(R.drawable.title_delete_bg);
		}
	}
}
