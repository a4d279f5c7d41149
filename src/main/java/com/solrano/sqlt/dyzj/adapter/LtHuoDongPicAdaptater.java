/*
 * Reuses the record adapter's shared list, add() and item lookups, but draws each row as a picture
 * with its title instead of a title with its time.
 */
package com.solrano.sqlt.dyzj.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrano.lexunbbs.bean.TopicBean;
import com.solrano.sqlt.dyzj.R;

import java.util.List;

/**
 * 作品列表：图片和标题
 */
public class LtHuoDongPicAdaptater extends LtHuodongRecordAdapter {

	public LtHuoDongPicAdaptater(Activity act, List<TopicBean> list) {
		super(act, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled one is offered; a recycled row already has
		// this layout's views, and both are refilled below so nothing from an earlier item stays.
		if (convertView == null) {
			convertView = act.getLayoutInflater().inflate(R.layout.sqlt_huodong_pic_item, parent, false);
		}
		TopicBean bean = list.get(position);
		((TextView) convertView.findViewById(R.id.huodong_item_title_id)).setText(bean.title);
		ImageLoader.getInstance().displayImage(bean.img, (ImageView) convertView.findViewById(R.id.huodong_item_pic_id));
		return convertView;
	}
}
