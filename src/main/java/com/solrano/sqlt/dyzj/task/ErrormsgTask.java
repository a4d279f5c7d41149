/*
 * Uploads the saved error log in one background request and reports the parsed reply. exec() looks
 * for error.log in the files folder of the application, if one was given, or else of the context.
 * It starts the task only when that file exists, so with no log nothing runs and the listener is
 * never called. The setters return the task so they can be chained, and they must come before
 * exec().
 */
package com.solrano.sqlt.dyzj.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.sqlt.dyzj.lexunframemessageback.bean.BaseJsonBean;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * 提交保存的错误信息
 */
public class ErrormsgTask extends AsyncTask<Void, Void, BaseJsonBean> {
	// 错误信息文件，在程序的文件夹下
	public static final String ERROR_FILE = "error.log";

	public interface OnPostErrorMessageOverListener {
		void onOver(BaseJsonBean info, String filepath);
	}

	private Activity act;
	private Context context;
	private Application app;
	private OnPostErrorMessageOverListener listener;
	private File file;

	public ErrormsgTask(Activity act) {
		this.act = act;
		this.context = act;
	}

	public ErrormsgTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public ErrormsgTask setApp(Application app) {
		this.app = app;
		return this;
	}

	public ErrormsgTask setListener(OnPostErrorMessageOverListener listener) {
		this.listener = listener;
		return this;
	}

	public void exec() {
		file = new File((app != null ? app : context).getFilesDir(), ERROR_FILE);
		if (file.exists()) {
			execute();
		}
	}

	@Override
	protected BaseJsonBean doInBackground(Void... args) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			// Reads the whole file as UTF-8 and sends it as the single form field msg.
			map.put("msg", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
			JSONObject json = new JSONObject(HttpUtil.post("/errorlog", map));
			BaseJsonBean bean = new BaseJsonBean();
			bean.result = json.optInt("result");
			bean.msg = json.optString("msg");
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(BaseJsonBean result) {
		if (listener != null) {
			listener.onOver(result, file.getAbsolutePath());
		}
	}
}
