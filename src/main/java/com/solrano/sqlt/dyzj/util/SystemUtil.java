package com.solrano.sqlt.dyzj.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.solrano.common.user.UserBean;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sqlt.dyzj.R;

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

	/** 屏幕宽、高 */
	public static int[] getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/** 程序默认论坛的 id 和名称存入配置 */
	public static void storeDefaultForumInfo(Activity act) {
		SystemConfig.putString(act, "default_forumid", act.getString(R.string.default_forumid));
		SystemConfig.putString(act, "default_forumname", act.getString(R.string.default_forumname));
	}

	public static void customerLog(Exception e) {
		Log.e("sqlt", "error", e);
	}

	/** 退出，clearLogin 为 true 时清除保存的登录和当前用户 */
	public static void systemQuit(Activity act, boolean clearLogin) {
		if (clearLogin) {
			new LoginHelper(act).clearLogin();
			UserBean.userid = 0;
			UserBean.lxt = null;
			UserBean.nick = null;
			UserBean.userface = null;
			UserBean.userfacesmall = null;
		}
		act.finish();
	}
}
