/*
 * Fetches one page of the user's own entries off the main thread and hands the parsed page to a
 * listener on the main thread. Call setParmars, then setListener, then start. start runs
 * execute(), and an AsyncTask instance runs only once, so each instance can fetch only one page.
 */
package com.solrano.sqlt.dyzj.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.lexunbbs.bean.TopicBean;
import com.solrano.lexunbbs.jsonbean.TopicListJsonBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的作品的一页，失败时为 null
 */
public class GetActivityListTask extends AsyncTask<Void, Void, TopicListJsonBean> {
	public interface GetActivityListListener {
		void onover(TopicListJsonBean result);
	}

	private Activity act;
	private Map<String, String> params = new HashMap<String, String>();
	private GetActivityListListener listener;

	public GetActivityListTask(Activity act) {
		this.act = act;
	}

	/**
	 * Each value is sent as decimal text: setParmars(2, 20, 0, 1, 7) sends pageindex=2,
	 * pagesize=20, total=0, type=1 and subjectid=7. Calling it again overwrites the same keys.
	 */
	public void setParmars(int pageindex, int pagesize, int total, int type, int subjectid) {
		params.put("pageindex", pageindex + "");
		params.put("pagesize", pagesize + "");
		params.put("total", total + "");
		params.put("type", type + "");
		params.put("subjectid", subjectid + "");
	}

	public void setListener(GetActivityListListener listener) {
		this.listener = listener;
	}

	public void start() {
		execute();
	}

	@Override
	protected TopicListJsonBean doInBackground(Void... args) {
		try {
			JSONObject json = new JSONObject(HttpUtil.get("/huodong/mylist", params));
			TopicListJsonBean bean = new TopicListJsonBean();
			bean.result = json.optInt("result");
			bean.total = json.optInt("total");
			bean.pagesize = json.optInt("pagesize");
			bean.msg = json.optString("msg");
			bean.list = new ArrayList<TopicBean>();
			JSONArray arr = json.optJSONArray("list");
			// A reply without a list gives an empty page rather than null, and absent fields in an
			// entry become 0 or an empty string. Any failure, including a reply that is not JSON,
			// gives null.
			for (int i = 0; arr != null && i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				TopicBean t = new TopicBean();
				t.topicid = o.optInt("topicid");
				t.title = o.optString("title");
				t.img = o.optString("img");
				t.writetime = o.optString("writetime");
				bean.list.add(t);
			}
			return bean;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(TopicListJsonBean result) {
		if (listener != null) {
			listener.onover(result);
		}
	}
}
