package com.ralvavio.formwork.stats.page;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the views of each page, from its start to its end.
 */
public class PageTracker {

	private static final Map<String, Integer> views = new HashMap<String, Integer>();

	public static synchronized void onPageStart(Class<?> page) {
		Integer count = views.get(page.getName());
		views.put(page.getName(), count == null ? 1 : count + 1);
	}

	public static void onPageEnd(Class<?> page) {
	}
}
