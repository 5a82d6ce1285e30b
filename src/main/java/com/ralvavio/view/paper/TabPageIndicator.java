/*
 * Builds one TextView tab per page from the adapter's titles and keeps the tabs and the pager in
 * step both ways: a tap sets the pager's current item, and each page change recolours the tabs. A
 * tab's index in tabLayout is its page number, so the tabs must be rebuilt with setViewPager
 * whenever the adapter's pages change.
 */
package com.ralvavio.view.paper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.pangea.ui.R;

/**
 * The strip of page titles over a ViewPager: a tab tapped turns the pager to its page, and each
 * page selected, the first one included, is highlighted and reported to the callback.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private TabSelectCallback onselect;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setOnselect(TabSelectCallback callback) {
		onselect = callback;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces any page-change listener set on the pager before; the pager's adapter must
		// already be set, or the loop below has none to read.
		pager.setOnPageChangeListener(this);
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Calling onPageSelected here colours the starting page and tells the callback, so
		// setOnselect must come first for the callback to hear the first page.
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onClick(View tab) {
		viewPager.setCurrentItem(tabLayout.indexOfChild(tab));
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			((TextView) tabLayout.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.color_theme_main : R.color.text_dark));
		}
		if (onselect != null)
			onselect.onTabSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface TabSelectCallback {
		void onTabSelected(int position);
	}
}
