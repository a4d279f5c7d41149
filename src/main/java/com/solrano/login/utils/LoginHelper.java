/*
 * Stores the logged-in user (userid, lxt, nick, face) and a device id in the private
 * "solrano_login" preferences, and can register a new user. autoRegister makes sure the device id
 * exists and posts it to /user/register in the background. Then, on the UI thread, it saves the
 * returned user, copies it into UserBean's static fields and reports to the listener.
 */
package com.solrano.login.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.common.user.UserBean;
import com.solrano.loginlib.bean.BaseUserBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 保存的登录信息
 */
public class LoginHelper {
	public interface AutoLoginListener {
		void autoLoginSuccess(BaseUserBean user);

		void autoLoginFaile();
	}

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
		// A user counts as logged in only with a positive userid and a non-empty lxt; the defaults
		// 0 and null both fail.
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

	public String getImei() {
		return sp.getString("imei", null);
	}

	public void clearLogin() {
		// The device id is kept, so a later register sends the same one.
		sp.edit().remove("userid").remove("lxt").remove("nick").remove("userface").commit();
	}

	/** 设备号，保存一次 */
	public static void initImei(Context context) {
		LoginHelper lh = new LoginHelper(context);
		if (lh.getImei() == null) {
			// A random UUID with its dashes removed gives 32 hex characters; it is saved only when
			// none is stored yet.
			lh.sp.edit().putString("imei", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** 向服务器注册新用户，保存登录并填入 UserBean */
	public static void autoRegister(final Context context, final AutoLoginListener listener) {
		// This runs on the calling thread before the task starts, so doInBackground finds the id
		// in preferences.
		initImei(context);
		new AsyncTask<Void, Void, BaseUserBean>() {
			@Override
			protected BaseUserBean doInBackground(Void... args) {
				try {
					Map<String, String> map = new HashMap<String, String>();
					map.put("imei", new LoginHelper(context).getImei());
					JSONObject json = new JSONObject(HttpUtil.post("/user/register", map));
					JSONObject u = json.optJSONObject("user");
					// A non-zero errortype or a missing user object counts as failure. A missing
					// userid or lxt makes getInt or getString throw, which also ends in null.
					if (json.optInt("errortype") != 0 || u == null) {
						return null;
					}
					BaseUserBean user = new BaseUserBean();
					user.userid = u.getInt("userid");
					user.lxt = u.getString("lxt");
					user.nick = u.optString("nick");
					user.userface = u.optString("userface");
					return user;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(BaseUserBean user) {
				// The listener is called without a null check, so callers must pass one.
				if (user == null) {
					listener.autoLoginFaile();
					return;
				}
				new LoginHelper(context).sp.edit().putInt("userid", user.userid).putString("lxt", user.lxt)
						.putString("nick", user.nick).putString("userface", user.userface).commit();
				UserBean.userid = user.userid;
				UserBean.lxt = user.lxt;
				UserBean.nick = user.nick;
				UserBean.userface = user.userface;
				UserBean.userfacesmall = user.userface;
				listener.autoLoginSuccess(user);
			}
		}.execute();
	}
}
