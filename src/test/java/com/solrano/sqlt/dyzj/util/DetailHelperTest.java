/*
 * Tests DetailHelper.createContentView, which turns a topic's TopicContentBean parts into child
 * views of a LinearLayout. Consecutive text and link parts share one TextView, pictures get their
 * own views sized from the screen before loading, and face codes become ImageSpans. A reply's
 * voice floor adds a playable voice view. setUp fixes the screen at 480 by 800, which the size
 * checks depend on. Clicking a picture opens the gallery with every picture of the content; with
 * show_imgs set to "0", the first click loads the picture instead.
 */
package com.solrano.sqlt.dyzj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.Stub;
import com.solrano.lexunbbs.bean.FloorBean;
import com.solrano.lexunbbs.bean.TopicContentBean;
import com.solrano.lexunbbs.bean.TopicRlyBean;
import com.solrano.lexungallery.activity.GalleryPhotoDetilActivity;
import com.solrano.lexungallery.entity.GalleryinfoBean;
import com.solrano.message.util.MyURLSpan;
import com.solrano.sqlt.dyzj.BaseApplication;
import com.solrano.sqlt.dyzj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DetailHelperTest {
	private String base;
	private Activity act;
	private LinearLayout group;

	@Before
	public void setUp() throws Exception {
		base = Stub.start();
		BaseApplication.width = 480;
		BaseApplication.height = 800;
		act = Robolectric.buildActivity(Activity.class).setup().get();
		group = new LinearLayout(act);
	}

	/**
	 * Builds one content part. The tests use type 1 with msg, type 2 with msg and url, type 3 with
	 * img and a size, and type 6 with a code in img.
	 */
	private TopicContentBean part(int type, String msg, String url, String img, int w, int h) {
		TopicContentBean b = new TopicContentBean();
		b.partType = type;
		b.msg = msg;
		b.url = url;
		b.img = img;
		b.width = w;
		b.height = h;
		return b;
	}

	private void build(TopicRlyBean reply, int pos, TopicContentBean... parts) {
		// Each call passes a fresh single-thread executor. All calls append to the same group, so
		// a second build adds its views after the first build's.
		DetailHelper.createContentView(Executors.newSingleThreadExecutor(), act, "", Arrays.asList(parts), group, null, null, pos, reply);
	}

	private ImageView picture(int child) {
		return (ImageView) group.getChildAt(child).findViewById(R.id.id_mygif);
	}

	@Test
	public void contentBuildsTextLinksPicturesAndFacesInOrder() throws Exception {
		build(null, -1, part(1, "你好，", null, null, 0, 0), part(2, "详情", "http://m.solrano.com/detail.aspx?id=5", null, 0, 0),
				part(3, null, null, base + "/files/work1.png", 80, 60), part(1, "第二段", null, null, 0, 0),
				part(6, null, null, "BQ1001", 0, 0), part(3, null, null, base + "/files/poster.png", 100, 800));
		// Six parts make four children: text plus link, the first picture, the second text with
		// the face appended, and the poster.
		assertEquals(4, group.getChildCount());
		Spanned first = (Spanned) ((TextView) group.getChildAt(0)).getText();
		assertEquals("你好，详情", first.toString());
		assertEquals(1, first.getSpans(0, first.length(), MyURLSpan.class).length);
		// sized before loading: wide by half the screen's width, tall by a third of its height
		assertEquals(240, picture(1).getLayoutParams().width);
		// Traced: the 80 by 60 picture is widened to 480 / 2 = 240, which keeps the ratio at a
		// height of 60 * 240 / 80 = 180.
		assertEquals(180, picture(1).getLayoutParams().height);
		// The 100 by 800 poster at width 240 would be 1920 tall, so it is capped at 800 / 3 = 266.
		assertEquals(800 / 3, picture(3).getLayoutParams().height);
		Spanned second = (Spanned) ((TextView) group.getChildAt(2)).getText();
		assertTrue(second.toString().startsWith("第二段"));
		assertEquals(1, second.getSpans(0, second.length(), ImageSpan.class).length);

		// Once loaded, the poster takes its own 100 by 800 size.
		Stub.waitFor(() -> picture(3).getLayoutParams().width == 100);
		assertEquals(800, picture(3).getLayoutParams().height);
		// Clicking the second picture opens the gallery at POSITION 1 with both picture URLs in
		// order. The gallery then shows "2/2" on page 1.
		picture(3).performClick();
		Intent gallery = shadowOf(act).getNextStartedActivity();
		assertEquals(1, gallery.getIntExtra("POSITION", -1));
		@SuppressWarnings("unchecked")
		List<GalleryinfoBean> pics = (List<GalleryinfoBean>) gallery.getSerializableExtra("RESULT_LIST");
		assertEquals(base + "/files/work1.png", pics.get(0).url);
		assertEquals(2, pics.size());
		GalleryPhotoDetilActivity shown = Robolectric.buildActivity(GalleryPhotoDetilActivity.class, gallery).setup().get();
		assertEquals("2/2", ((TextView) shown.findViewById(R.id.gallery_index_id)).getText().toString());
		assertEquals(1, ((ViewPager) shown.findViewById(R.id.gallery_pager_id)).getCurrentItem());
	}

	@Test
	public void replyVoiceShowsItsLengthAndATapFetchesAndPlaysIt() throws Exception {
		// Every MediaPlayer reports a length of 75000 ms. The create listener collects the shadows
		// so the last player created can be checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(75000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		TopicRlyBean reply = new TopicRlyBean();
		reply.floor = new ArrayList<FloorBean>();
		// Two floors of 75 and 15 seconds, both pointing at the same voice file on the server.
		for (int len : new int[] { 75, 15 }) {
			FloorBean floor = new FloorBean();
			floor.bflag = len;
			floor.filepath = base + "/files/voice1.amr";
			reply.floor.add(floor);
		}
		// pos selects the floor, and its voice view comes before the text. 15 seconds shows as
		// 15'', and 75 seconds as 1'15''. The voice views end up at children 0 and 2.
		build(reply, 1, part(1, "听听", null, null, 0, 0));
		build(reply, 0, part(1, "   ", null, null, 0, 0), part(1, "听", null, null, 0, 0));
		assertEquals("15''", ((TextView) group.getChildAt(0).findViewById(R.id.record_time_textview)).getText().toString());
		assertEquals("1'15''", ((TextView) group.getChildAt(2).findViewById(R.id.record_time_textview)).getText().toString());
		// a leading blank part is dropped
		assertEquals("听", ((TextView) group.getChildAt(3)).getText().toString());

		// Tapping the voice view downloads the file into the cache dir as a byte-identical .amr.
		// It then starts a player on that local path.
		group.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		File played = act.getCacheDir().listFiles((dir, name) -> name.endsWith(".amr"))[0];
		assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/data/files/voice1.amr").toPath()), Files.readAllBytes(played.toPath())));
		assertEquals(DataSource.toDataSource(played.getAbsolutePath()), players.get(players.size() - 1).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
	}

	@Test
	public void hiddenPictureLoadsOnTheFirstClickAndOpensTheGalleryOnTheNext() throws Exception {
		// With show_imgs at "0", a picture first shows the click-to-load placeholder.
		SystemConfig.putString(act, "show_imgs", "0");
		build(null, -1, part(3, null, null, base + "/files/work2.png", 80, 60));
		final ImageView iv = picture(0);
		assertEquals(R.drawable.default_click_loading_pic, shadowOf(iv.getDrawable()).getCreatedFromResId());
		iv.performClick();
		// The first click starts no activity and loads the picture instead. Once the width reaches
		// 100, the next click opens the gallery at position 0.
		assertEquals(null, shadowOf(act).getNextStartedActivity());
		Stub.waitFor(() -> iv.getLayoutParams().width == 100);
		iv.performClick();
		assertEquals(0, shadowOf(act).getNextStartedActivity().getIntExtra("POSITION", -1));
		// showHtml drops the tags but keeps the newline: "a\n<b>b</b> c" becomes "a\nb c".
		assertEquals("a\nb c", DetailHelper.showHtml("a\n<b>b</b> c"));
	}
}
