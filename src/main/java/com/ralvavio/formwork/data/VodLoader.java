package com.ralvavio.formwork.data;

import android.content.Context;

import com.ralvavio.bean.zjsm.MenueConfig;
import com.ralvavio.bean.zjsm.VOD;
import com.ralvavio.bean.zjsm.VodCategory;
import com.ralvavio.service.zjsm.net.impl.NetVODManager;

import java.util.List;
import java.util.Map;

/**
 * The VOD of a home menu: its categories, then a first page of posters of each, newest first.
 */
public class VodLoader {

	/** The posters of a category row. */
	static final int PAGE_SIZE = 6;

	private static VodLoader me;

	final NetVODManager vodManager;
	VodLoadCallback callback;
	/** The load under way; an earlier one is cancelled and its answers dropped. */
	MenuVodLoad current;

	private VodLoader(Context context) {
		vodManager = NetVODManager.getInstance(context);
	}

	public static synchronized VodLoader getInstance(Context context) {
		if (me == null)
			me = new VodLoader(context);
		return me;
	}

	public void setCallback(VodLoadCallback callback) {
		this.callback = callback;
	}

	public void loadVod(MenueConfig menu) {
		if (current != null)
			current.cancel();
		current = new MenuVodLoad(this, menu);
		current.start();
	}

	public interface VodLoadCallback {
		/** list holds one entry: the menu with its categories and their posters. */
		void onVodLoaded(MenueConfig menu, List<Map.Entry<MenueConfig, List<Map.Entry<VodCategory, List<VOD>>>>> list);

		/** The menu has nothing to show: no categories, or its load failed. */
		void onVodCleared(MenueConfig menu);
	}
}
