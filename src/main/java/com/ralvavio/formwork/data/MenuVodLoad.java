/*
 * Runs one menu's load in two stages: start asks for the menu's categories, then onSuccess makes
 * an empty row per category and asks for its first page of posters. waiting counts the rows still
 * out; rowLoaded counts down and, at zero, hands the menu and its rows to the loader's callback.
 * Every request token is kept so cancel can stop them, and answers reach the callback only while
 * this load is still the loader's current one.
 */
package com.ralvavio.formwork.data;

import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.service.zjsm.callback.GetVodCategoryListListener;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One load of a menu: its categories, then the posters of each; it answers once every row has
 * its posters (none where they failed).
 */
class MenuVodLoad implements GetVodCategoryListListener {
	final VodLoader loader;
	final MenueConfig menu;
	final List<String> requests = new ArrayList<String>();
	final List<Map.Entry<VodCategory, List<VOD>>> rows = new ArrayList<Map.Entry<VodCategory, List<VOD>>>();
	/**
	 * Rows still unanswered; set to the category count before any poster request.
	 */
	int waiting;

	MenuVodLoad(VodLoader loader, MenueConfig menu) {
		this.loader = loader;
		this.menu = menu;
	}

	void start() {
		loader.vodManager.categoryList(menu.getCode(), 5000, 5000, this);
	}

	void cancel() {
		for (String key : requests)
			loader.vodManager.cancelReq(key);
	}

	private boolean isCurrent() {
		// A load replaced by a newer loadVod, or a loader without a callback, stays silent.
		return loader.current == this && loader.callback != null;
	}

	@Override
	public void onPrepare(String requestToken) {
		requests.add(requestToken);
	}

	@Override
	public void onFail(int responseStatus) {
		if (isCurrent())
			loader.callback.onVodCleared(menu);
	}

	@Override
	public void onExection(Exception e) {
		// An exception is reported like a failure; onFail does not read the code.
		onFail(-1);
	}

	@Override
	public void onSuccess(List<VodCategory> categories, int total) {
		// With no categories no row would ever call rowLoaded, so the menu is cleared instead.
		if (categories.isEmpty()) {
			onFail(-10);
			return;
		}
		// Set before the loop so an answer that arrives during it counts down from the full
		// number.
		waiting = categories.size();
		for (VodCategory category : categories) {
			Map.Entry<VodCategory, List<VOD>> row = new AbstractMap.SimpleEntry<VodCategory, List<VOD>>(category, new ArrayList<VOD>());
			rows.add(row);
			loader.vodManager.vodList(category.getCode(), 1, 1, VodLoader.PAGE_SIZE, 5000, 5000,
					new CategoryPosterCallback(this, row));
		}
	}

	void rowLoaded() {
		// Example: three categories set waiting to 3; the third answer, whatever its outcome,
		// brings it to 0 and delivers all three rows, a failed one empty.
		if (--waiting == 0 && isCurrent()) {
			List<Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>>> list = new ArrayList<Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>>>();
			list.add(new AbstractMap.SimpleEntry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>>(menu, rows));
			loader.callback.onVodLoaded(menu, list);
		}
	}
}
