/*
 * A compound row for play records. It inflates vodplayrecord_expandable_item, keeps its week
 * label, date label and ChildGridView, and adds the inflated tree as a child of this
 * RelativeLayout. Each constructor runs the same setup, and callers fill the row through the three
 * getters.
 */
package com.ralvavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;

/**
 * 
 * @ClassName:    VodPlayrecordItem 
 * @Description:  点播播放记录行RelativeLayout复合控件
 */
public class VodPlayrecordItem extends RelativeLayout{
	
	private TextView weekTv;
	private TextView dateTv;
	private ChildGridView gridView;
	
	public VodPlayrecordItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public VodPlayrecordItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public VodPlayrecordItem(Context context) {
		super(context);
		initViews(context);
	}
	
	
	private void initViews(Context context){
		// Inflated without a parent, so the XML root's layout parameters are not applied; addView
		// gives it default parameters once the lookups on the detached tree are done.
		View view = View.inflate(context, R.layout.vodplayrecord_expandable_item, null);
		weekTv = (TextView) view.findViewById(R.id.vodplayrecord_expandable_item_week_tv);
		dateTv = (TextView) view.findViewById(R.id.vodplayrecord_expandable_item_date_tv);
		gridView = (ChildGridView) view.findViewById(R.id.vodplayrecord_expandable_item_content_lv);
		// Attaching only after the lookups is fine because the getters return these same view
		// objects.
		addView(view);
	}
	
	/**
	 * 
	 * @Title: getWeek 
	 * @Description: 星期的文字描述
	 * @return TextView
	 */
	public TextView getWeek() {
		return weekTv;
	}

	/**
	 * 
	 * @Title: getDate 
	 * @Description: 日期的文字描述
	 * @return TextView
	 */
	public TextView getDate() {
		return dateTv;
	}

	/**
	 * 
	 * @Title: getGridview 
	 * @Description: 子节目表
	 * @return ChildGridView
	 */
	public ChildGridView getGridview() {
		return gridView;
	}

	
}
