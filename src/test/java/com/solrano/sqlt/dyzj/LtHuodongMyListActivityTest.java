/*
 * Tests the screen listing the user's own entries for an event, served by the local server. Pages
 * of rows load when the list is scrolled to its end. The footer appears once the last page
 * arrives, pulling down reloads page one, and failures show an error view or a toast. Helpers open
 * the activity with subjectid and subtypeid, read the adapter behind the header wrapper, scroll by
 * selection and fake the pull gesture with touch events. Each step idles the main looper so the
 * server reply is applied before the next check.
 */
package com.solrano.sqlt.dyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solrano.Stub;
import com.solrano.common.user.UserBean;
import com.solrano.sqlt.dyzj.adapter.LtHuoDongPicAdaptater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LtHuodongMyListActivityTest {
	private LtHuodongMyListActivity act;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Stub.start();
		UserBean.userid = 1001;
		UserBean.lxt = "demo1001";
	}

	private void open(int subjectid, int subtypeid) {
		act = Robolectric.buildActivity(LtHuodongMyListActivity.class,
				new Intent().putExtra("subjectid", subjectid).putExtra("subtypeid", subtypeid)).setup().get();
		list = (ListView) act.findViewById(android.R.id.list);
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListAdapter rows() {
		// Unwraps the HeaderViewListAdapter so that row counts exclude header and footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private void scrollTo(int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Scrolls to the last row and lets the list come to rest there. */
	private void scrollToEnd() throws Exception {
		// Positions count header views first, so the last data row is at headers plus rows minus
		// one.
		scrollTo(list.getHeaderViewsCount() + rows().getCount() - 1);
		// setSelection reports no scroll state. The list's own scroll listener is read from
		// AbsListView's private field and told that scrolling stopped, which is what makes the
		// next page load.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	private void pullDown() {
		scrollTo(0);
		View ptr = act.findViewById(R.id.community_recommend_huati_quwei_listview_id);
		long t = SystemClock.uptimeMillis();
		// A down at y 50, moves in steps of 10 to y 800, then an up: a 750-pixel drag that the
		// container treats as a pull to refresh.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 800; y += 10) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
		idle();
	}

	@Test
	public void pagesByScrollingToTheLastPageAndPullRefreshesPageOne() throws Exception {
		open(1, 0);
		assertEquals("我的作品", text(R.id.phone_act_head_title_text_id));
		assertEquals(20, rows().getCount());
		assertEquals("摄影作品1", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.huodong_item_title_id)).getText().toString());
		scrollToEnd();
		// The counts go 20, 40, 45. The third page adds only 5 rows, the footer becomes visible,
		// and it shows the last-page text.
		assertEquals(40, rows().getCount());
		assertEquals(View.GONE, act.findViewById(R.id.list_bottom_layout_id).getVisibility());
		scrollToEnd();
		assertEquals(45, rows().getCount());
		assertEquals(View.VISIBLE, act.findViewById(R.id.list_bottom_layout_id).getVisibility());
		assertEquals(act.getString(R.string.list_bottom_last), text(R.id.list_bottom_text_id));
		pullDown();
		// The pull replaces all 45 rows with the 20 of page one.
		assertEquals(20, rows().getCount());
	}

	@Test
	public void failedNextPageStepsBackAndIsAskedAgain() throws Exception {
		open(1, 1);
		// Subtype 1 gets the picture adapter. The rest of the test uses subtype 0.
		assertTrue(rows() instanceof LtHuoDongPicAdaptater);
		// text rows from here: their pictures load late and would move the list under the scroll
		open(1, 0);
		String server = System.getProperty("solrano.server");
		// Pointing the server property at a failing path makes the next-page request fail. The
		// count stays at 20, and the later scrolls show the same page being asked for again.
		System.setProperty("solrano.server", server + "/down");
		scrollToEnd();
		System.setProperty("solrano.server", server);
		assertEquals(20, rows().getCount());
		// A stale lxt brings the login toast and no new rows. Once the lxt is restored, the next
		// scroll loads page two, making 40.
		UserBean.lxt = "stale";
		scrollToEnd();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(20, rows().getCount());
		UserBean.lxt = "demo1001";
		scrollToEnd();
		assertEquals(40, rows().getCount());
	}

	@Test
	public void errorsShowTheErrorViewAndATapRetries() {
		// Subject 3 gives an empty result and the empty-list text. Subject 9 shows the text the
		// server returned.
		open(3, 0);
		assertEquals(View.VISIBLE, act.error_layout.getVisibility());
		assertEquals(act.getString(R.string.error_empty), text(R.id.error_layout_text_id));
		open(9, 0);
		assertEquals("活动不存在", text(R.id.error_layout_text_id));

		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, opening shows the network-error text. After the network info is
		// restored, tapping the error view reloads the list, hides the view and shows 20 rows.
		shadowOf(cm).setActiveNetworkInfo(null);
		open(1, 0);
		assertEquals("网络错误", text(R.id.error_layout_text_id));
		shadowOf(cm).setActiveNetworkInfo(info);
		act.error_layout.performClick();
		idle();
		assertEquals(View.GONE, act.error_layout.getVisibility());
		assertEquals(20, rows().getCount());
	}
}
