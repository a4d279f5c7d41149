/*
 * Reports the app's package name, version name and device IMEI to the server's /share path once
 * per install. A boolean in the private "share" preferences marks success, and it is set only when
 * the JSON reply has result 1. A rejected report is therefore retried on the next call, and errors
 * propagate to the caller.
 */
package com.solrano.common.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.login.utils.LoginHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ShareUtil {
	/** 分享资料上报，每次安装只报一次 */
	public static void uploadShareData(Context context) throws Exception {
		SharedPreferences sp = context.getSharedPreferences("share", Context.MODE_PRIVATE);
		if (sp.getBoolean("uploaded", false)) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("pkg", context.getPackageName());
		map.put("ver", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		map.put("imei", new LoginHelper(context).getImei());
		if (new JSONObject(HttpUtil.post("/share", map)).optInt("result") == 1) {
			sp.edit().putBoolean("uploaded", true).commit();
		}
	}
}
