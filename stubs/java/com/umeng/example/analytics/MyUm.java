package com.umeng.example.analytics;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's page hook (no registry serves it). It only remembers the last
 * page, so that the app's code runs; nothing is sent.
 */
public class MyUm {
	public static String lastPage;

	public static void ac(Activity act) {
		lastPage = act.getClass().getName();
	}
}
