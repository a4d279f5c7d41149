/*
 * Owns sendtopic.db through DBHelper, which creates the t_topic and t_attachment tables at version
 * 1, and reads a user's drafts by send state.
 */
package com.solrano.sendtopic.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solrano.sendtopic.bean.TopicDraftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿表
 */
public class TopicDAO {
	/** 发帖数据库：草稿 t_topic（state 0 为未发送）和附件 t_attachment */
	public static class DBHelper extends SQLiteOpenHelper {
		public DBHelper(Context context) {
			super(context, "sendtopic.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE t_topic (id INTEGER PRIMARY KEY AUTOINCREMENT, userid INTEGER, title TEXT, content TEXT, state INTEGER DEFAULT 0, writetime INTEGER)");
			db.execSQL("CREATE TABLE t_attachment (id INTEGER PRIMARY KEY AUTOINCREMENT, topicid INTEGER, path TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private DBHelper helper;

	public TopicDAO(Context context) {
		helper = new DBHelper(context);
	}

	/** 用户的某一发送状态的草稿，新的在前 */
	public List<TopicDraftBean> getNewDraftTopicList(int userid, int state) {
		List<TopicDraftBean> list = new ArrayList<TopicDraftBean>();
		// Ids grow with each insert under AUTOINCREMENT, so id DESC lists the newest draft first;
		// no match gives an empty list.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT id, title FROM t_topic WHERE userid = ? AND state = ? ORDER BY id DESC",
				new String[] { userid + "", state + "" });
		while (c.moveToNext()) {
			TopicDraftBean bean = new TopicDraftBean();
			bean.id = c.getInt(0);
			bean.title = c.getString(1);
			list.add(bean);
		}
		c.close();
		// Closing the helper here means each call opens the database again.
		helper.close();
		return list;
	}
}
