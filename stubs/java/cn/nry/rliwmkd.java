package cn.nry;

import android.app.Activity;

/**
 * Stand-in for an outside SDK that the loading page starts (no registry serves it). It only
 * counts the calls, so that the app's code runs.
 */
public class rliwmkd {
	public static int calls;

	public static void m1(Activity act) {
		calls++;
	}

	public static void m3(Activity act) {
		calls++;
	}

	public static void m4(Activity act) {
		calls++;
	}
}
