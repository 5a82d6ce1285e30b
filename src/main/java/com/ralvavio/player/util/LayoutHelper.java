package com.ralvavio.player.util;

import android.view.ViewGroup;

import com.framedia.utils.ViewUtil;

/**
 * Layout loading for the composite views; the same as framedia's ViewUtil.loadLayout.
 */
public class LayoutHelper {

	private LayoutHelper() {
	}

	/** Inflates the layout into parent, as its child. */
	public static void loadLayout(ViewGroup parent, int layoutId) {
		ViewUtil.loadLayout(parent, layoutId);
	}
}
