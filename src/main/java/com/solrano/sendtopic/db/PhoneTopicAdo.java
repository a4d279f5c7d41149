/*
 * Reads a draft's attachments from t_attachment through TopicDAO.DBHelper, so it shares
 * sendtopic.db with the draft table.
 */
package com.solrano.sendtopic.db;

import android.content.Context;
import android.database.Cursor;

import com.solrano.sendtopic.bean.TopicAttachmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件表
 */
public class PhoneTopicAdo {
	private TopicDAO.DBHelper helper;

	public PhoneTopicAdo(Context context) {
		helper = new TopicDAO.DBHelper(context);
	}

	public List<TopicAttachmentBean> getAttachmentList(int topicId) {
		List<TopicAttachmentBean> list = new ArrayList<TopicAttachmentBean>();
		// Ascending id keeps attachments in insert order; an unknown topicId gives an empty list.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT id, path FROM t_attachment WHERE topicid = ? ORDER BY id",
				new String[] { topicId + "" });
		while (c.moveToNext()) {
			TopicAttachmentBean bean = new TopicAttachmentBean();
			bean.id = c.getInt(0);
			bean.path = c.getString(1);
			list.add(bean);
		}
		c.close();
		// The helper is closed after every query and reopened by the next one.
		helper.close();
		return list;
	}
}
