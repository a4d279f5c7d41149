/*
 * Builds LinearLayout params from sizes in dp, converting them with the system display density.
 */
package com.solrano.common.utils;

import android.content.res.Resources;
import android.widget.LinearLayout;

public class ViewHelper {
	/** LinearLayout 参数，单位 dp；MATCH_PARENT、WRAP_CONTENT 不变 */
	public static LinearLayout.LayoutParams getLLParam(int w, int h) {
		return new LinearLayout.LayoutParams(dp(w), dp(h));
	}

	private static int dp(int v) {
		// Negative values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass unchanged;
		// otherwise 10 dp at density 1.5 gives 15.5, which truncates to 15.
		return v < 0 ? v : (int) (v * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
