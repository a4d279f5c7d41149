package com.solrano.message.util;

import android.content.Context;

public class SystemUtil {
	/** The app's base folder for its files. */
	public static String getSolranoBasePath(Context context) {
		return context.getFilesDir().getAbsolutePath();
	}
}
