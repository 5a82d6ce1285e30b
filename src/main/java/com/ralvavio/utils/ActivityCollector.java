/*
 * Holds the registered activities without duplicates, so that exitApp can finish all of them at
 * once.
 */
package com.ralvavio.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, so that the app can close them all at once.
 */
public class ActivityCollector {

	private static ActivityCollector mInstance;

	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityCollector getInstance() {
		if (mInstance == null) {
			mInstance = new ActivityCollector();
		}
		return mInstance;
	}

	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every live activity. */
	public void exitApp(Context context) {
		// The loop walks a copy, so removeActivity calls during it cannot disturb the iteration;
		// activities already finishing are skipped, and the list is emptied afterwards.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
