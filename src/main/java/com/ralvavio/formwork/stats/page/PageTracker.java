/*
 * Keeps two static maps keyed by page class, all guarded by the class lock: a running show count
 * and the start time of the latest showing. onPageStart fills both maps, and onPageEnd takes the
 * start back out to log the time on screen.
 */
package com.ralvavio.formwork.stats.page;

import android.os.SystemClock;

import com.zero.tools.debug.Logs;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the pages shown, and logs how often each was shown and how long it stayed.
 */
public class PageTracker {

	private static final Map<Class<?>, Integer> counts = new HashMap<Class<?>, Integer>();
	private static final Map<Class<?>, Long> starts = new HashMap<Class<?>, Long>();

	public static synchronized void onPageStart(Class<?> page) {
		Integer count = counts.get(page);
		// The first start of a page stores 1 and each later start adds one, so the count covers
		// the whole process life and is never reset.
		counts.put(page, count == null ? 1 : count + 1);
		starts.put(page, SystemClock.elapsedRealtime());
		Logs.i(page.getSimpleName() + " shown " + counts.get(page) + " times");
	}

	public static synchronized void onPageEnd(Class<?> page) {
		// Because the start is removed, an end without a matching start, or a second end, logs
		// nothing. A repeated start simply overwrites the earlier start time.
		Long start = starts.remove(page);
		if (start != null) {
			Logs.i(page.getSimpleName() + " left after " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
