/*
 * Backs a list view with a list of topics, one row per entry showing its title and write time. The
 * list passed in is kept by reference, so add() appends into the caller's own list and then tells
 * the view to redraw. The picture adapter in this package overrides only getView.
 */
package com.solrano.sqlt.dyzj.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.lexunbbs.bean.TopicBean;
import com.solrano.sqlt.dyzj.R;

import java.util.List;

/**
 * 作品列表：文字行
 */
public class LtHuodongRecordAdapter extends BaseAdapter {
	protected Activity act;
	protected List<TopicBean> list;

	public LtHuodongRecordAdapter(Activity act, List<TopicBean> list) {
		this.act = act;
		this.list = list;
	}

	public void add(List<TopicBean> more) {
		list.addAll(more);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions; since add() only appends, an item keeps its id while it is shown.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = act.getLayoutInflater().inflate(R.layout.sqlt_huodong_record_item, parent, false);
		}
		TopicBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.huodong_item_title_id)).setText(bean.title);
		((TextView) convertView.findViewById(R.id.huodong_item_time_id)).setText(bean.writetime);
		return convertView;
	}
}
