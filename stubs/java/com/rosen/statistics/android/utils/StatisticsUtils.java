package com.rosen.statistics.android.utils;

import android.content.Context;

/**
 * Stand-in for the statistics SDK (no registry serves it). As the SDK does, getInstance(Context)
 * throws until getInstance(Context, url, dbName, version) has made the instance; the page events
 * are only counted, and commitAll sends nothing.
 */
public class StatisticsUtils {
	private static StatisticsUtils instance;
	private int pending;

	public static StatisticsUtils getInstance(Context context) {
		if (instance == null) {
			throw new IllegalStateException("StatisticsUtils is not initialised");
		}
		return instance;
	}

	public static StatisticsUtils getInstance(Context context, String url, String dbName, int version) {
		if (instance == null) {
			instance = new StatisticsUtils();
		}
		return instance;
	}

	public void userLeavePage() {
		pending++;
	}

	public void commitAll() {
		pending = 0;
	}
}
