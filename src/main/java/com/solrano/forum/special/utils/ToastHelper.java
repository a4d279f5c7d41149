/*
 * Shows a short Android toast with the given message in a single call.
 */
package com.solrano.forum.special.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	public static void showShortMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
