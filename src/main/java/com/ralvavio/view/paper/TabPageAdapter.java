package com.ralvavio.view.paper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralvavio.bean.zjsm.MenueConfig;

import java.util.List;

/**
 * The pages of the VOD home, one per menu; a page's title is the name of the menu in its tag.
 */
public class TabPageAdapter extends PagerAdapter {

	private final List<TabPageView> pageViews;

	public TabPageAdapter(List<TabPageView> pageViews) {
		this.pageViews = pageViews;
	}

	public TabPageView getPageView(int position) {
		return pageViews.get(position);
	}

	/** Binds the page's posters again, which loads those that a pause stopped. */
	public void resumePage(int position) {
		if (position < getCount())
			getPageView(position).resume();
	}

	/** Stops loading the page's posters while it is out of sight. */
	public void pausePage(int position) {
		if (position < getCount())
			getPageView(position).pause();
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(getPageView(position));
		return getPageView(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((MenueConfig) getPageView(position).getTag()).getName();
	}
}
