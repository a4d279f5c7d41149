/*
 * Tests the launcher activity against the local server started by Stub.start(). On launch it
 * clears a saved error log and sets up the login: it creates one when none is saved, keeps a valid
 * one, and replaces one whose lxt is stale. After a second it finishes and opens the home screen.
 * start() builds the activity, advances the main looper by one second and returns the intent it
 * started. The second test shows which launch extras are passed on to home.
 */
package com.solrano.sqlt.dyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solrano.Stub;
import com.solrano.common.user.UserBean;
import com.solrano.login.utils.LoginHelper;
import com.solrano.sqlt.dyzj.task.ErrormsgTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LodingActivityTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		Stub.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher, lets its server calls finish and its one second pass; the page it opened. */
	private Intent start(Intent in) {
		LodingActivity act = Robolectric.buildActivity(LodingActivity.class, in).setup().get();
		// Advancing one second lets the delayed switch to home run, so the launcher can be checked
		// as finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(act.isFinishing());
		return shadowOf(act).getNextStartedActivity();
	}

	@Test
	public void startRegistersChecksLoginPostsErrorLogAndOpensHome() throws Exception {
		File log = new File(app.getFilesDir(), ErrormsgTask.ERROR_FILE);
		FileWriter w = new FileWriter(log);
		w.write("java.lang.RuntimeException: crash");
		w.close();
		Intent home = start(new Intent());
		assertEquals(DefaultFistPageActNew.class.getName(), home.getComponent().getClassName());
		// The error log written above is gone after the launch.
		assertFalse(log.exists());
		LoginHelper lh = new LoginHelper(app);
		assertTrue(lh.isLogin());
		int first = lh.getUserid();
		assertEquals(first, UserBean.userid);

		// A second launch with a valid saved login keeps the same user id.
		start(new Intent());
		assertEquals(first, new LoginHelper(app).getUserid());

		// After the lxt is made stale, the next launch ends with a different user id and lxt, and
		// UserBean follows the new login.
		app.getSharedPreferences("solrano_login", Context.MODE_PRIVATE).edit().putString("lxt", "stale").commit();
		start(new Intent());
		lh = new LoginHelper(app);
		assertNotEquals(first, lh.getUserid());
		assertNotEquals("stale", lh.getUserLxt());
		assertEquals(lh.getUserid(), UserBean.userid);
	}

	@Test
	public void homeGetsForumAndTopicOnlyAsTheExtrasAllow() throws Exception {
		// Forum id and name are passed on because forumid is nonzero. The string topicid "88"
		// arrives as int 88 because apptype is "solrano_index".
		Intent home = start(new Intent().putExtra("forumid", 3).putExtra("forumname", "摄影")
				.putExtra("apptype", "solrano_index").putExtra("topicid", "88"));
		assertEquals(3, home.getIntExtra("forumid", 0));
		assertEquals("摄影", home.getStringExtra("forumname"));
		assertEquals(88, home.getIntExtra("topicid", 0));

		// A forum id of 0 drops both forum extras. Without that apptype, the topic is dropped too.
		home = start(new Intent().putExtra("forumid", 0).putExtra("forumname", "x").putExtra("topicid", "88"));
		assertFalse(home.hasExtra("forumid") || home.hasExtra("forumname") || home.hasExtra("topicid"));

		// A topic id that does not parse as a number is passed on as -1.
		home = start(new Intent().putExtra("apptype", "solrano_index").putExtra("topicid", "8a"));
		assertEquals(-1, home.getIntExtra("topicid", 0));
	}
}
