/*
 * Adapts VOD play records to the shared record-list base: the constructor passes the row layout
 * and the ids of the name, time and delete views, and the two overrides read each record's name
 * and play time.
 */
package com.ralvavio.formwork.adapter;

import android.content.Context;

import com.sh.pangea.ui.R;
import com.ralvavio.bean.zjsm.VOD;

import java.util.List;

/**
 * One day of VOD play records, as a grid.
 */
public class VodRecordAdapter extends RecordAdapter<VOD> {

	public VodRecordAdapter(Context context, List<VOD> items, Boolean showDelete) {
		super(context, items, showDelete, R.layout.vodplayrecord_item, R.id.vodplayrecord_item_name_tv,
				R.id.vodplayrecord_item_time_tv, R.id.vodplayrecord_item_delete_tv);
	}

	@Override
	String name(VOD record) {
		return record.getName();
	}

	@Override
	String playTime(VOD record) {
		return record.getPlayTime();
	}
}
