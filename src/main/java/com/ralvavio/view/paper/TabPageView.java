/*
 * Lays out a vertical column inside a ScrollView whose first child is always the LoadingDate and
 * whose later children are VodShowItem rows. showLoading and setData clear every row after index
 * 0, so a page is refilled in full each time, and resume and pause walk the rows from index 1 to
 * skip the loading view.
 */
package com.ralvavio.view.paper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.formwork.adapter.VodGridAdapter;
import com.ralvavio.view.LoadingDate;
import com.ralvavio.view.VodShowItem;
import com.sh.pangea.ui.R;

import java.util.List;
import java.util.Map;

/**
 * The page of one VOD menu: a row of posters per category, under the page's loading state.
 */
public class TabPageView extends ScrollView {

	/** The loading state, then one VodShowItem per category. */
	private final LinearLayout rows;
	private final LoadingDate loadingView;

	public TabPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		loadingView = new LoadingDate(context, null);
		rows.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(rows);
	}

	public void showLoading() {
		// Removes all children but the loading view; with only that one present the count is 0 and
		// nothing is removed.
		rows.removeViews(1, rows.getChildCount() - 1);
		loadingView.setState(LoadingDate.STATE_LOADING, "");
	}

	/** Shows the menu's category rows; null clears the page. */
	public void setData(Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>> entry) {
		rows.removeViews(1, rows.getChildCount() - 1);
		if (entry == null) {
			loadingView.setState(LoadingDate.STATE_EMPTY, getResources().getString(R.string.no_get_result));
			return;
		}
		for (Map.Entry<VodCategory, List<VOD>> category : entry.getValue()) {
			VodShowItem item = new VodShowItem(getContext());
			item.getParentName().setText(category.getKey().getName());
			// One listener serves both the row's "more" button and its posters, and carries the
			// row's category.
			VodRowClickListener listener = new VodRowClickListener(this, category.getKey());
			item.getBtMore().setOnClickListener(listener);
			item.getGridview().setAdapter(new VodGridAdapter(category.getValue(), true));
			item.getGridview().setOnItemClickListener(listener);
			rows.addView(item);
		}
		loadingView.setState(LoadingDate.STATE_DONE, "");
	}

	void resume() {
		// notifyDataSetChanged on each row's adapter makes its grid bind its visible items again.
		for (int i = 1; i < rows.getChildCount(); i++)
			((BaseAdapter) ((VodShowItem) rows.getChildAt(i)).getGridview().getAdapter()).notifyDataSetChanged();
	}

	void pause() {
		for (int i = 1; i < rows.getChildCount(); i++) {
			GridView grid = ((VodShowItem) rows.getChildAt(i)).getGridview();
			// Only the grid's child views, the posters laid out now, are walked, and the pending
			// image load of each poster view is cancelled.
			for (int j = 0; j < grid.getChildCount(); j++)
				ImageLoader.getInstance().cancelDisplayTask((ImageView) grid.getChildAt(j).findViewById(R.id.vod_grid_item_iv));
		}
	}
}
