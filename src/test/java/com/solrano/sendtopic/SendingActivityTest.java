/*
 * Tests SendingActivity, the outbox of topic drafts. On opening, it loads the current user's
 * drafts and their attachments from the topic database into the static articleList and articleMap.
 * It reports the count by broadcast and updates each row's state text from result broadcasts.
 * Static helpers add, delete and remove entries in both collections. setUp empties those
 * collections, runs AsyncTask work inline and registers a SendSizeBroadcastReciver. That
 * receiver's handler stores the reported count in size, which starts at -1 so that a missing
 * broadcast is visible.
 */
package com.solrano.sendtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.sendtopic.bean.Article;
import com.solrano.sendtopic.bean.TopicDraftBean;
import com.solrano.sendtopic.db.TopicDAO;
import com.solrano.sendtopic.send.SendSizeBroadcastReciver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SendingActivityTest {
	private Application app;
	private int size = -1;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AsyncTask work runs on the calling thread, so the database load completes while the
		// activity is set up, without any background wait.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SendingActivity.articleList.clear();
		SendingActivity.articleMap.clear();
		UserBean.userid = 5;
		app.registerReceiver(new SendSizeBroadcastReciver(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				size = msg.arg1;
			}
		}), new IntentFilter(SendSizeBroadcastReciver.ACTION));
	}

	/**
	 * Inserts a bare draft row straight into t_topic and returns its row id, which the tests use
	 * as the topic id.
	 */
	private long draft(SQLiteDatabase db, int userid, String title) {
		ContentValues v = new ContentValues();
		v.put("userid", userid);
		v.put("title", title);
		return db.insert("t_topic", null, v);
	}

	private SendingActivity open() {
		SendingActivity act = Robolectric.buildActivity(SendingActivity.class).setup().get();
		// Idling the main looper delivers the load result and the size broadcast before any
		// assertion reads them.
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	private String state(SendingActivity act, int position) {
		ListView list = (ListView) act.findViewById(R.id.ace_post_list_out_box_id);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.outbox_item_state_id)).getText().toString();
	}

	@Test
	public void outboxListsTheUsersDraftsAndFollowsTheirSendState() {
		// Four drafts are written: three for user 5 and one for user 6. Only user 5's drafts
		// appear, because UserBean.userid is 5.
		SQLiteDatabase db = new TopicDAO.DBHelper(app).getWritableDatabase();
		int first = (int) draft(db, 5, "草稿一");
		int second = (int) draft(db, 5, "草稿二");
		for (String path : new String[] { "/sdcard/a.jpg", "/sdcard/b.amr" }) {
			ContentValues v = new ContentValues();
			v.put("topicid", second);
			v.put("path", path);
			db.insert("t_attachment", null, v);
		}
		draft(db, 6, "别人的草稿");
		int third = (int) draft(db, 5, "草稿三");
		db.close();

		SendingActivity act = open();
		assertEquals("发件箱", ((TextView) act.findViewById(R.id.phone_act_head_title_text_id)).getText().toString());
		assertEquals(3, size);
		assertEquals(3, SendingActivity.articleList.size());
		// The list is newest first. The third draft, inserted last, is at index 0, so position 2
		// holds the first draft.
		assertEquals("草稿三", SendingActivity.articleList.get(0).topicBean.title);
		assertEquals(2, SendingActivity.articleMap.get(second).attachments.size());
		assertEquals("等待发送", state(act, 2));

		// Two result broadcasts reach the first and second drafts. The checks below show the first
		// draft's row switching to the failure text, the second showing 40% progress, and the
		// untouched third still waiting.
		app.sendBroadcast(new Intent("com.solrano.action.broad.result").putExtra("state", 39).putExtra("topicid", first));
		app.sendBroadcast(new Intent("com.solrano.action.broad.result").putExtra("state", 35).putExtra("topicid", second)
				.putExtra("percent", 40));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("发送失败", state(act, 2));
		assertEquals("附件上传中 40%", state(act, 1));
		assertEquals("等待发送", state(act, 0));

		// Both static removers drop an entry by topic id from the list and the map. The unknown id
		// 999 changes nothing, so only the first draft is left.
		SendingActivity.deleArticle2List(third);
		SendingActivity.removeArticleByTopicId(second);
		SendingActivity.removeArticleByTopicId(999);
		assertEquals(1, SendingActivity.articleList.size());
		assertEquals(first, SendingActivity.articleList.get(0).topicBean.id);
		assertEquals(1, SendingActivity.articleMap.size());
		assertTrue(SendingActivity.articleMap.containsKey(first));

		act.findViewById(R.id.phone_act_head_imbtn_back_id).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void emptyLoadKeepsTheListAndAddPutsNewFirst() {
		// An entry added before opening survives a load that finds no drafts: the broadcast count
		// is 0, but the list is not cleared.
		Article kept = new Article();
		kept.topicBean = new TopicDraftBean();
		kept.topicBean.id = 1;
		SendingActivity.addArticle2List(kept);
		open();
		assertEquals(0, size);
		assertEquals(1, SendingActivity.articleList.size());
		Article added = new Article();
		added.topicBean = new TopicDraftBean();
		added.topicBean.id = 2;
		// addArticle2List puts the new entry at index 0. removeArticle2List then takes the older
		// entry out of the map as well, by its topic id.
		SendingActivity.addArticle2List(added);
		assertEquals(added, SendingActivity.articleList.get(0));
		SendingActivity.removeArticle2List(kept);
		assertFalse(SendingActivity.articleMap.containsKey(1));
	}
}
