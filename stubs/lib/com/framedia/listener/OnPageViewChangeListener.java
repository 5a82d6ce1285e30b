/* Stand-in for the framedia widget library (not served by any registry): told which page a
 * PageView shows after it changes. */
package com.framedia.listener;

public interface OnPageViewChangeListener {
	/** Called with the index of the page now shown. */
	void onPageSelected(int page);
}
