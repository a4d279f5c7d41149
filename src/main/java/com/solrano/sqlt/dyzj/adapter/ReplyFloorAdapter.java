/*
 * Only carries the callback for a long press on a reply's content, given the reply, its view and
 * its position.
 */
package com.solrano.sqlt.dyzj.adapter;

import android.view.View;

import com.solrano.lexunbbs.bean.TopicRlyBean;

public class ReplyFloorAdapter {
	/** 长按回复内容 */
	public interface OnReplyContetClickListener {
		void Onclick(TopicRlyBean bean, View v, int pos);
	}
}
