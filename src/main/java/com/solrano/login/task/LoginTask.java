/*
 * Posts userid, password, lxt and a force flag to /user/login off the main thread and hands the
 * result to an OnTaskOverListener. Callers set params, force and listener before exec, since the
 * task callbacks read them. onTaskStart runs before the request and onTaskOver runs after it on
 * the UI thread.
 */
package com.solrano.login.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.loginlib.bean.json.LoginJsonBean;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器验证保存的登录，结果（失败为 null）交给监听器
 */
public class LoginTask extends AsyncTask<Void, Void, LoginJsonBean> {
	private Activity act;
	private boolean force;
	private Map<String, String> params = new HashMap<String, String>();
	private OnTaskOverListener listener;

	public LoginTask(Activity act) {
		this.act = act;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public void setParams(String userid, String password, String lxt) {
		params.put("userid", userid);
		params.put("password", password);
		params.put("lxt", lxt);
	}

	public void setListener(OnTaskOverListener listener) {
		this.listener = listener;
	}

	public void exec() {
		execute();
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onTaskStart();
		}
	}

	@Override
	protected LoginJsonBean doInBackground(Void... args) {
		try {
			// true is sent as "1" and false as "0".
			params.put("force", force ? "1" : "0");
			JSONObject json = new JSONObject(HttpUtil.post("/user/login", params));
			LoginJsonBean bean = new LoginJsonBean();
			// optInt gives 0 when errortype is absent; any network or JSON failure returns null
			// instead of a bean.
			bean.errortype = json.optInt("errortype");
			bean.msg = json.optString("msg");
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(LoginJsonBean result) {
		if (listener != null) {
			listener.onTaskOver(result);
		}
	}
}
