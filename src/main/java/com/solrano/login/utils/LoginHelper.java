package com.solrano.login.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存的登录信息
 */
public class LoginHelper {
	private SharedPreferences sp;
	// 要求登录的页面
	private String pkg;
	private String className;

	public LoginHelper(Context context) {
		sp = context.getSharedPreferences("solrano_login", Context.MODE_PRIVATE);
	}

	public void setClass(String pkg, String className) {
		this.pkg = pkg;
		this.className = className;
	}

	public boolean isLogin() {
		return getUserid() > 0 && !TextUtils.isEmpty(getUserLxt());
	}

	public int getUserid() {
		return sp.getInt("userid", 0);
	}

	public String getUserLxt() {
		return sp.getString("lxt", null);
	}

	public String getNick() {
		return sp.getString("nick", null);
	}

	public String getUserFace() {
		return sp.getString("userface", null);
	}
}
