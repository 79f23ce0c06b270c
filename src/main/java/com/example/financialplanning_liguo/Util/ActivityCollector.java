package com.example.financialplanning_liguo.Util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字保存界面，以便在别的界面中关闭它
 */
public class ActivityCollector {

	private static final Map<String, Activity> activities = new HashMap<String, Activity>();

	public static void addActivity(String name, Activity activity) {
		activities.put(name, activity);
	}

	public static void removeActivity(String name) {
		activities.remove(name);
	}

	public static void finishActivity(String name) {
		Activity activity = activities.remove(name);
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}
}
