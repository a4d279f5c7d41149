/*
 * List adapter for outbox drafts that shows each Article's title, attachment count and a status
 * line. Status text is kept per draft id in a map filled by upArticlestatu and upuploadpro, and
 * each of them redraws the list. Drafts with no entry show the waiting text.
 */
package com.solrano.sendtopic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.sendtopic.R;
import com.solrano.sendtopic.SendingActivity;
import com.solrano.sendtopic.bean.Article;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发件箱列表：草稿、附件数和发送状态
 */
public class DraftBoxAdpter extends BaseAdapter {
	private Context context;
	private List<Article> list;
	// 草稿 id 对应的状态文字
	private Map<Integer, String> states = new HashMap<Integer, String>();

	public DraftBoxAdpter(Context context, List<Article> list) {
		this.context = context;
		this.list = list;
	}

	/** state 为 SendingActivity.MyHandler 的状态码 31 至 40 */
	public void upArticlestatu(int topicId, int state) {
		// Indexes send_state by the offset from MSG_NO_SEND_STATE: that code picks the first entry
		// and the next code picks the second. A code below it, or one past the array's end,
		// throws.
		states.put(topicId, context.getResources().getStringArray(R.array.send_state)[state - SendingActivity.MyHandler.MSG_NO_SEND_STATE]);
		notifyDataSetChanged();
	}

	public void upuploadpro(int topicId, int percent) {
		// The percent is formatted into send_uploading and replaces any earlier status for that
		// draft.
		states.put(topicId, context.getString(R.string.send_uploading, percent));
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ace_post_outbox_item, parent, false);
		}
		Article article = list.get(position);
		// All three texts are set each time, so a reused row keeps nothing from its previous
		// draft.
		String state = states.get(article.topicBean.id);
		((TextView) convertView.findViewById(R.id.outbox_item_title_id)).setText(article.topicBean.title);
		((TextView) convertView.findViewById(R.id.outbox_item_attach_id)).setText(context.getString(R.string.send_attachments, article.attachments.size()));
		((TextView) convertView.findViewById(R.id.outbox_item_state_id)).setText(state != null ? state : context.getString(R.string.send_wait));
		return convertView;
	}
}
