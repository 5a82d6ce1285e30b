/*
 * A compound row for one on-demand category. It inflates vod_expandable_listview and adds it to
 * this RelativeLayout, keeping the name label, a "more" button, a ChildGridView of items and a
 * divider. Callers fill the row through the getters, and they show or hide the button and divider
 * together. getId and setId are redirected to a plain int field.
 */
package com.ralvavio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;

/**
 * 用户自定义继承RelativeLayout的组合式控件
 * 
 * @Description: 点播每一行的控件
 */
public class VodShowItem extends RelativeLayout {
	// 该行的控件
	/**
	 * 分类名称
	 */
	private TextView parentName;
	/**
	 * 更多按钮
	 */
	private Button btMore;
	/**
	 * 展示分类节目
	 */
	private ChildGridView gridView;
	/**
	 * 分割线
	 */
	private ImageView dividerLine;

	// 该行的控件数据
	private int itemId;

	/**
	 * Both overrides store and return itemId rather than calling the View versions, so the value
	 * set here is kept apart from the View's own id.
	 */
	@Override
	public int getId() {
		return itemId;
	}

	@Override
	public void setId(int itemId) {
		this.itemId = itemId;
	}

	public VodShowItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public VodShowItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public VodShowItem(Context context) {
		super(context);
		initViews(context);
	}

	/**
     * 
     * @Title: initViews 
     * @Description:  初始化显示控件
     */
	private void initViews(Context context) {
		// Inflated with no parent and then attached by addView, so the XML root's layout
		// parameters are dropped in favour of the defaults.
		View view = View.inflate(context,R.layout.vod_expandable_listview,null);
		parentName = (TextView) view.findViewById(R.id.tv_parent_name);
		btMore = (Button) view.findViewById(R.id.bt_more);
		gridView = (ChildGridView) view.findViewById(R.id.gv_child_show);
		dividerLine = (ImageView) view.findViewById(R.id.iv_more_divider_line);
		addView(view);
	}

	/**
	 *分类名称
	 */
	public TextView getParentName() {
		return parentName;
	}

	/**
	 * 更多的按钮选择
	 */
	public Button getBtMore() {
		return btMore;
	}

	/**
	 * 展示子项节目
	 */
	public ChildGridView getGridview() {
		return gridView;
	}
	
	/**
	 * 分割线
	 */
	public ImageView getDevideLine(){
		return dividerLine;
	}

	/**
     * 
     * @Title: hideMoreButton 
     * @Description:  隐藏更多按钮
     */
	public void hideMoreButton() {
		// The button and divider hide together with GONE, so neither keeps its space in the row.
		btMore.setVisibility(View.GONE);
		dividerLine.setVisibility(View.GONE);
	}

	/**
     * 
     * @Title: showMoreButton 
     * @Description:  显示按钮更多
     */
	public void showMoreButton() {
		// Restores both views that hideMoreButton removes, keeping the divider in step with the
		// button.
		btMore.setVisibility(View.VISIBLE);
		dividerLine.setVisibility(View.VISIBLE);
	}

}
