/* Stand-in for the framedia widget library (not served by any registry): inflates a layout
 * into a parent. */
package com.framedia.utils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class ViewUtil {

	private ViewUtil() {
	}

	/** Inflates the layout and adds it to parent, using parent's layout params. */
	public static void loadLayout(ViewGroup parent, int layoutId) {
		LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, true);
	}
}
