/* Stand-in for the framedia widget library (not served by any registry): converts
 * density-independent pixels to pixels. */
package com.framedia.utils;

import android.content.Context;

public class ScreenUtil {

	private ScreenUtil() {
	}

	/** Pixels for dp at the screen's density, rounded to the nearest whole pixel. */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
