package com.solrano.common.utils;

import android.content.Context;
import android.webkit.CookieManager;

public class UCookie {
	/** The user's cookies for url's host, in the WebView CookieManager. */
	public static void setCookie(Context context, int userid, String url, String lxt) {
		if (url == null) {
			return;
		}
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		cm.setCookie(url, "userid=" + userid);
		cm.setCookie(url, "lxt=" + lxt);
	}
}
