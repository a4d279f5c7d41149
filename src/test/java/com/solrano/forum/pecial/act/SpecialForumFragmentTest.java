/*
 * Checks the home page's special area against the stub server. The tests cover the widgets drawn
 * from the server's page, picture sizing and a link that opens the web page. They also cover the
 * cache kept on disk for page 495, which is replaced only by a newer version, and the toasts for
 * an unreachable server and for an unknown page.
 */
package com.solrano.forum.pecial.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.Stub;
import com.solrano.forum.special.controller.MainController;
import com.solrano.forum.special.utils.FileUtils;
import com.solrano.sqlt.dyzj.DefaultFistPageActNew;
import com.solrano.sqlt.dyzj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpecialForumFragmentTest {
	private DefaultFistPageActNew home;
	private ViewGroup main;

	@Before
	public void setUp() throws Exception {
		// Called before every test. The server starts only once, but each call points the app at
		// it again and makes AsyncTasks run at once.
		Stub.start();
	}

	private void openHome() {
		home = Robolectric.buildActivity(DefaultFistPageActNew.class).setup().get();
		// Idling the main looper delivers the results that the activity's tasks posted, so main
		// already holds one child per widget.
		shadowOf(Looper.getMainLooper()).idle();
		main = (ViewGroup) home.findViewById(R.id.special_forum_main_layout_id);
	}

	private String text(int widget, int id) {
		return ((TextView) main.getChildAt(widget).findViewById(id)).getText().toString();
	}

	private View item(int widget, int i) {
		return ((ViewGroup) main.getChildAt(widget).findViewById(R.id.special_widget_items_id)).getChildAt(i);
	}

	/**
	 * Waits until the page's pictures are in, then checks them: the second of two and the poster
	 * sized to the screen, the caption's icon beside its text.
	 */
	private void assertPictures() throws Exception {
		ImageView second = (ImageView) item(2, 1).findViewById(R.id.special_widget_item_img_id);
		ImageView poster = (ImageView) item(3, 0).findViewById(R.id.special_widget_item_img_id);
		TextView caption = (TextView) item(5, 0).findViewById(R.id.special_widget_item_text_id);
		// Pictures arrive asynchronously, so this waits for all three before checking any sizes.
		Stub.waitFor(() -> second.getDrawable() != null && poster.getDrawable() != null
				&& caption.getCompoundDrawables()[0] != null);
		int w = home.getResources().getDisplayMetrics().widthPixels, h = home.getResources().getDisplayMetrics().heightPixels;
		// Traced with a 320 by 470 screen: the second picture is 160 wide and 60 * 160 / 80 = 120
		// high.
		assertEquals(w / 2, second.getLayoutParams().width);
		assertEquals(60 * (w / 2) / 80, second.getLayoutParams().height);
		// a tall picture is held to four fifths of the screen's height
		assertEquals(h * 4 / 5, poster.getLayoutParams().height);
		// On the same screen the poster is 470 * 4 / 5 = 376 high and 100 * 376 / 800 = 47 wide.
		assertEquals(100 * (h * 4 / 5) / 800, poster.getLayoutParams().width);
		assertEquals(32, caption.getCompoundDrawables()[0].getBounds().width());
	}

	@Test
	public void homeShowsThePageWidgetsInOrderWithPicturesAndLinks() throws Exception {
		openHome();
		assertEquals(7, main.getChildCount());
		assertEquals("摄影大赛专区", text(0, R.id.special_widget_title_id));
		assertEquals("十二月主题：冬日", text(0, R.id.special_widget_content_id));
		assertEquals("投稿截止到十二月三十一日", ((TextView) item(1, 0).findViewById(R.id.special_widget_item_text_id)).getText().toString());
		assertEquals("本周佳作", text(2, R.id.special_widget_title_id));
		assertEquals("你最喜欢哪一组作品？", text(6, R.id.special_widget_title_id));
		assertEquals(3, ((ViewGroup) main.getChildAt(6).findViewById(R.id.special_widget_items_id)).getChildCount());

		assertPictures();

		item(4, 1).performClick();
		Intent web = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewAct.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.solrano.com/huodong/list", web.getStringExtra("url"));
		// Loading from the server also saves the page to disk, together with its version.
		assertTrue(FileUtils.readPage(home, 495).contains("\"versionnum\":2"));
	}

	@Test
	public void cachedPageShowsUntilTheServerHasANewerVersion() throws Exception {
		String old = "{\"errortype\":0,\"versionnum\":%d,\"list\":[{\"widgettype\":2,\"title\":\"旧的专区\"}]}";
		// Version 2 matches what the server serves, so the cached single widget is shown
		// unchanged.
		FileUtils.savePage(RuntimeEnvironment.getApplication(), 495, String.format(old, 2));
		openHome();
		assertEquals(1, main.getChildCount());
		assertEquals("旧的专区", text(0, R.id.special_widget_title_id));

		// An older cached version makes the home page fetch the server's page, show all seven
		// widgets and overwrite the cache.
		FileUtils.savePage(home, 495, String.format(old, 1));
		openHome();
		assertEquals(7, main.getChildCount());
		assertTrue(FileUtils.readPage(home, 495).contains("\"versionnum\":2"));
		assertPictures();

		// the server's page cached at an older version: the refresh asks again for the same pictures
		FileUtils.savePage(home, 495, FileUtils.readPage(home, 495).replace("\"versionnum\":2", "\"versionnum\":1"));
		openHome();
		assertTrue(FileUtils.readPage(home, 495).contains("\"versionnum\":2"));
		assertPictures();
	}

	@Test
	public void noServerAndUnknownPageShowToasts() throws Exception {
		// Port 1 on the loopback address refuses connections, so the page load fails and shows the
		// network toast.
		System.setProperty("solrano.server", "http://127.0.0.1:1");
		openHome();
		assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());

		// Restarting points the app back at the running stub server before asking it for page 999,
		// which it does not have.
		Stub.start();
		SpecialForumFragment fragment = (SpecialForumFragment) home.getSupportFragmentManager().findFragmentById(R.id.default_fist_page_content_id);
		new MainController(home).downMainJson(fragment.new SpecialForumCallback(), 999);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("专区页面不存在", ShadowToast.getTextOfLatestToast());
	}
}
