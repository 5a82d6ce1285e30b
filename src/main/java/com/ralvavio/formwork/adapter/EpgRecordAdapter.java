/*
 * Binds Epg play records to RecordAdapter's rows. It names the layout and view IDs and supplies
 * each record's title and play time.
 */
package com.ralvavio.formwork.adapter;

import android.content.Context;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.Epg;

import java.util.List;

/**
 * One day of live and lookback play records, as a list.
 */
public class EpgRecordAdapter extends RecordAdapter<Epg> {

	public EpgRecordAdapter(Context context, List<Epg> items, Boolean showDelete) {
		// showDelete goes straight to RecordAdapter, which uses it to show or hide the delete mark
		// on every row.
		super(context, items, showDelete, R.layout.epgplayrecord_item, R.id.epgplayrecord_item_name_tv,
				R.id.epgplayrecord_item_time_tv, R.id.epgplayrecord_item_delete_tv);
	}

	@Override
	String name(Epg record) {
		return record.getEventName();
	}

	@Override
	String playTime(Epg record) {
		return record.getPlayTime();
	}
}
