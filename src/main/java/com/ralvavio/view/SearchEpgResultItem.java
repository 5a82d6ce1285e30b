/*
 * A row view that inflates search_epg_result_item into itself and exposes the week label, the date
 * label and a content container for callers to fill. The setters only swap the field references;
 * they do not add or remove views in the layout.
 */
package com.ralvavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;

public class SearchEpgResultItem extends LinearLayout{
	
	private TextView tvWeek;
	private TextView tvData;
	private LinearLayout llContent;
	
	public SearchEpgResultItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public SearchEpgResultItem(Context context) {
		super(context);
		initViews();
	}
	
	
	private void initViews(){
		// Inflating with this as the root attaches the layout directly, so view is this
		// LinearLayout and the lookups search its new children.
		View view = View.inflate(getContext(), R.layout.search_epg_result_item, this);
		tvWeek = (TextView) view.findViewById(R.id.tv_week);
		tvData = (TextView) view.findViewById(R.id.tv_data);
		llContent = (LinearLayout) view.findViewById(R.id.ll_content_show);
	}
	
	public TextView getTvWeek() {
		return tvWeek;
	}

	/**
	 * The setters replace only the stored reference, so the view passed in is not placed in this
	 * row's layout.
	 */
	public void setTvWeek(TextView tvWeek) {
		this.tvWeek = tvWeek;
	}

	public TextView getTvData() {
		return tvData;
	}

	public void setTvData(TextView tvData) {
		this.tvData = tvData;
	}

	public LinearLayout getLlContent() {
		return llContent;
	}

	public void setLlContent(LinearLayout llContent) {
		this.llContent = llContent;
	}
	
}
