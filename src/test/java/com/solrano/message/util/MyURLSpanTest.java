/*
 * Tests MyURLSpan, the clickable span for links in messages. A click either starts an app screen
 * named by the URL, starts WebViewAct with the URL, or starts nothing. click() puts the span on a
 * TextView, clicks it and returns the next intent the shadow activity started, or null when none
 * was started. setUp clears MessageConstants.CUR_PACKNAME and sets the static user fields, so
 * every test starts from the same state.
 */
package com.solrano.message.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.forum.pecial.act.WebViewAct;
import com.solrano.message.message.MessageConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyURLSpanTest {
	private Activity app;

	@Before
	public void setUp() {
		app = Robolectric.buildActivity(Activity.class).setup().get();
		// Cleared so that the first click shows the span filling CUR_PACKNAME with the package
		// name.
		MessageConstants.CUR_PACKNAME = null;
		UserBean.userid = 7;
		UserBean.lxt = "L";
	}

	private Intent click(String url) {
		TextView tv = new TextView(app);
		SpannableString s = new SpannableString("link");
		MyURLSpan span = new MyURLSpan(app, url);
		s.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(s);
		span.onClick(tv);
		// This returns null when the click started nothing, which the bad-id cases rely on.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void linkInMessageOpensTheScreenItNames() {
		Intent topic = click("http://m.solrano.com/detail.aspx?id=55&cd=0");
		// Each action is a fixed prefix plus the package name. The id from the query is passed on
		// as an int extra: id=55 becomes topicid 55.
		assertEquals("com.solrano.pmsg.topicdetail.com.solrano.sqlt.dyzj", topic.getAction());
		assertEquals(55, topic.getIntExtra("topicid", 0));
		assertEquals("com.solrano.sqlt.dyzj", MessageConstants.CUR_PACKNAME);

		Intent forum = click("http://m.solrano.com/list.aspx?bid=9");
		assertEquals("com.solrano.pmsg.forumlist.com.solrano.sqlt.dyzj", forum.getAction());
		assertEquals(9, forum.getIntExtra("forumid", 0));
		assertEquals(true, forum.getBooleanExtra("ismessage", false));

		// A zone link with no user id opens the user's own page with UserBean.userid, 7 here. The
		// other two zone forms take the id from friuserid or from uid.
		Intent own = click("http://zone.solrano.com/zone/index.aspx");
		assertEquals("com.solrano.pmsg.taself.com.solrano.sqlt.dyzj", own.getAction());
		assertEquals(7, own.getIntExtra("userid", 0));
		assertEquals(12, click("http://zone.solrano.com/zone/showmyzone.aspx?friuserid=12").getIntExtra("userid", 0));
		assertEquals(13, click("http://clubl.solrano.com/zonediy/index.aspx?uid=13").getIntExtra("userid", 0));
	}

	@Test
	public void badIdsOpenNothingAndOtherLinksOpenTheWebPage() {
		// A non-numeric id, or a missing bid, starts no activity at all rather than falling back
		// to the web page.
		assertNull(click("http://m.solrano.com/detail.aspx?id=abc"));
		assertNull(click("http://m.solrano.com/list.aspx"));
		// another app's routes fall back to the web page here
		assertEquals(WebViewAct.class.getName(), click("http://x/bbs_detail.aspx?topicid=3").getComponent().getClassName());

		Intent own = click("https://m.solrano.com/news.aspx?a=1");
		assertEquals(WebViewAct.class.getName(), own.getComponent().getClassName());
		// Only https links to the site get lxt. Because the URL already has a query, the param is
		// joined with "&".
		assertEquals("https://m.solrano.com/news.aspx?a=1&lxt=L", own.getStringExtra("url"));
		// no lxt over plain http
		assertEquals("http://m.solrano.com/news.aspx?a=1", click("http://m.solrano.com/news.aspx?a=1").getStringExtra("url"));
		// The next three links pass through unchanged: a host that only contains the site name, a
		// non-http scheme, and a backslash before "@".
		assertEquals("http://notsolrano.com/x?a=1", click("http://notsolrano.com/x?a=1").getStringExtra("url"));
		assertEquals("ftp://solrano.com/x", click("ftp://solrano.com/x").getStringExtra("url"));
		assertEquals("http://solrano.com\\@evil/x", click("http://solrano.com\\@evil/x").getStringExtra("url"));
		// Scheme and host are matched regardless of case. With no query present, lxt is joined
		// with "?".
		assertEquals("HTTPS://WWW.SOLRANO.COM/x?lxt=L", click("HTTPS://WWW.SOLRANO.COM/x").getStringExtra("url"));
	}

	@Test
	public void getTopicValuesSplitsHeadAndQuery() {
		// Traced: the head is "a/b", and pairs split on "&". A bare "x" with no "=" is skipped.
		// "bid=7=8" keeps only "7". The later "id=6?z=1" overrides 5 with "6", and its "?" cuts
		// the value, so z is never a key. Null input gives an empty map.
		Map<String, String> m = MyURLSpan.getTopicValues("a/b?id=5&x&bid=7=8&id=6?z=1");
		assertEquals("a/b", m.get("head"));
		assertEquals("6", m.get("id"));
		assertEquals("7", m.get("bid"));
		assertFalse(m.containsKey("x"));
		assertFalse(m.containsKey("z"));
		assertEquals(0, MyURLSpan.getTopicValues(null).size());
	}
}
