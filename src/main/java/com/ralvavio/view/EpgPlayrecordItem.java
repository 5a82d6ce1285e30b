package com.ralvavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;

/**
 * One day of live and lookback play records: the weekday, the date and the day's records in one
 * column (the twin of VodPlayrecordItem).
 */
public class EpgPlayrecordItem extends RelativeLayout {

	private TextView weekTv;
	private TextView dateTv;
	private ChildGridView listView;

	public EpgPlayrecordItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public EpgPlayrecordItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public EpgPlayrecordItem(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		View view = View.inflate(context, R.layout.epgplayrecord_expandable_item, null);
		weekTv = (TextView) view.findViewById(R.id.epgplayrecord_expandable_item_week_tv);
		dateTv = (TextView) view.findViewById(R.id.epgplayrecord_expandable_item_date_tv);
		listView = (ChildGridView) view.findViewById(R.id.epgplayrecord_expandable_item_content_lv);
		// Inflated without a parent, so the row is given its full width here.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public TextView getWeek() {
		return weekTv;
	}

	public TextView getDate() {
		return dateTv;
	}

	/** The day's records, one a row. */
	public ChildGridView getListview() {
		return listView;
	}
}
