/*
 * Loads a page of widgets from a cached file or from the server's /special/page path on an
 * AsyncTask, then hands the parsed WidgetListPageBean or an IException to a callback on the main
 * thread. downMainJson tries the cache first and falls back to the network with version 0.
 * downMainJsonFromNet always asks the network and passes the caller's version. Only network
 * replies with errortype 0 and a list are cached, and FileUtils.ifFromNet records where the latest
 * result came from.
 */
package com.solrano.forum.special.controller;

import android.content.Context;
import android.os.AsyncTask;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.forum.pecial.data.bean.WidgetListPageBean;
import com.solrano.forum.pecial.data.bean.WidgetsEntity;
import com.solrano.forum.special.exception.IException;
import com.solrano.forum.special.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 专区页面的数据：缓存文件或服务器
 */
public class MainController extends BaseController {

	public MainController(Context context) {
		super(context);
	}

	/** 有缓存时读缓存，否则从服务器下载 */
	public void downMainJson(CommonUpdateViewAsyncCallback<WidgetListPageBean> callback, int pageId) {
		down(callback, pageId, 0, true);
	}

	/** 从服务器下载比 versionnum 新的页面，并缓存 */
	public void downMainJsonFromNet(CommonUpdateViewAsyncCallback<WidgetListPageBean> callback, int pageId, int versionnum) {
		down(callback, pageId, versionnum, false);
	}

	private void down(final CommonUpdateViewAsyncCallback<WidgetListPageBean> callback, final int pageId, final int versionnum,
			final boolean useCache) {
		new AsyncTask<Void, Void, Object>() {
			boolean fromNet;

			@Override
			protected Object doInBackground(Void... args) {
				try {
					// When the cache is skipped or readPage returns null, fromNet is true and the
					// request is sent.
					String json = useCache ? FileUtils.readPage(context, pageId) : null;
					fromNet = json == null;
					if (fromNet) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("pageid", pageId + "");
						map.put("versionnum", versionnum + "");
						json = HttpUtil.get("/special/page", map);
					}
					// A reply with missing fields still parses: optInt gives 0 and optString gives
					// an empty string, so a missing errortype counts as 0.
					WidgetListPageBean bean = parse(new JSONObject(json));
					// A reply without a list is not saved, so the cached page stays as it was.
					if (fromNet && bean.errortype == 0 && bean.list != null) {
						FileUtils.savePage(context, pageId, json);
					}
					return bean;
				} catch (Exception e) {
					return new IException(e);
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				// ifFromNet is set on the main thread before the callback runs, so the callback
				// can read it.
				FileUtils.ifFromNet = fromNet;
				if (result instanceof IException) {
					callback.onException((IException) result);
				} else {
					callback.onPostExecute((WidgetListPageBean) result);
				}
			}
		}.execute();
	}

	private static WidgetListPageBean parse(JSONObject json) throws Exception {
		WidgetListPageBean bean = new WidgetListPageBean();
		bean.errortype = json.optInt("errortype");
		bean.msg = json.optString("msg");
		bean.versionnum = json.optInt("versionnum");
		JSONArray arr = json.optJSONArray("list");
		if (arr != null) {
			bean.list = new ArrayList<WidgetsEntity>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				WidgetsEntity w = new WidgetsEntity();
				w.widgettype = o.optInt("widgettype");
				w.title = o.optString("title");
				w.content = o.optString("content");
				JSONArray items = o.optJSONArray("items");
				// A widget without an items array keeps its empty list, and item fields missing
				// from the JSON become empty strings.
				for (int j = 0; items != null && j < items.length(); j++) {
					WidgetsEntity.Item item = new WidgetsEntity.Item();
					item.text = items.getJSONObject(j).optString("text");
					item.link = items.getJSONObject(j).optString("link");
					item.img = items.getJSONObject(j).optString("img");
					w.items.add(item);
				}
				bean.list.add(w);
			}
		}
		return bean;
	}
}
