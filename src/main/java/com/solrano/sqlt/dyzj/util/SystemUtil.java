package com.solrano.sqlt.dyzj.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

public class SystemUtil {
	public static final String UserAvatarKey = "user_avatar_";

	/** 设置页面亮度，负数为系统亮度 */
	public static void setActScreemLight(Activity act, float light) {
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.screenBrightness = light < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : light;
		act.getWindow().setAttributes(lp);
	}

	/** 网络是否可用 */
	public static boolean isNetworkAvilable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
