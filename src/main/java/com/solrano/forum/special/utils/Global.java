/*
 * Reads the screen's width and height in pixels from the activity's display metrics.
 */
package com.solrano.forum.special.utils;

import android.app.Activity;

public class Global {
	public static int getDisplayWidth(Activity act) {
		return act.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight(Activity act) {
		return act.getResources().getDisplayMetrics().heightPixels;
	}
}
