/*
 * Checks that WebViewAct loads the URL from its intent with the user's id and lxt appended, sends
 * a 32-character encrypted USER_SOLRANO header and sets an lxt cookie, and does so only for the
 * site's own https pages. The first test drives the first load, the header's reload button, a link
 * to another host, a launch over plain http and a download. The second test drives the back key
 * against the web view's history. UserBean is static, so it must hold the user before the activity
 * is built, because the first page load happens during setup.
 */
package com.solrano.forum.pecial.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrano.common.user.UserBean;
import com.solrano.sqlt.dyzj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActTest {

	@Test
	public void loadsReloadsAndFollowsLinksWithParamsHeaderAndCookies() {
		// These static values reappear in the checks below: 42 in the loaded URL, and "abc" in
		// both the URL and the cookie.
		UserBean.userid = 42;
		UserBean.lxt = "abc";
		Intent in = new Intent().putExtra("url", "https://m.solrano.com/a?x=1").putExtra("title", "帮助");
		WebViewAct act = Robolectric.buildActivity(WebViewAct.class, in).setup().get();
		assertEquals("帮助", ((TextView) act.findViewById(R.id.special_forum_header_tv_lxzt_id)).getText().toString());
		WebView web = (WebView) act.findViewById(R.id.mWebView);
		ShadowWebView sw = shadowOf(web);
		// The start URL already has the query "x=1", so the user params are joined with "&":
		// x=1&userid=42&lxt=abc.
		assertEquals("https://m.solrano.com/a?x=1&userid=42&lxt=abc", sw.getLastLoadedUrl());
		// The expected header is computed with the same Encryption class. The test therefore pins
		// only its 32-character length and that the header carries exactly that value.
		String key = new Encryption().doEncryption("YOUR_SOLRANO_USER_KEY");
		assertEquals(32, key.length());
		assertEquals(key, sw.getLastAdditionalHttpHeaders().get("USER_SOLRANO"));
		assertTrue(CookieManager.getInstance().getCookie("https://m.solrano.com/").contains("lxt=abc"));

		// The header's reload button loads the same URL again with the same header, so the user
		// data survives a reload.
		act.findViewById(R.id.special_forum_header_re_id).performClick();
		assertEquals("https://m.solrano.com/a?x=1&userid=42&lxt=abc", sw.getLastLoadedUrl());
		assertEquals(key, sw.getLastAdditionalHttpHeaders().get("USER_SOLRANO"));

		// another host, followed or reloaded, and the site over plain http get no user data
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/b"));
		// shouldOverrideUrlLoading returned true, so the activity loaded the link itself, and the
		// foreign URL went out with no params appended.
		assertEquals("http://example.org/b", sw.getLastLoadedUrl());
		assertNull(sw.getLastAdditionalHttpHeaders().get("USER_SOLRANO"));
		// A reload while the foreign page is shown still sends no header, so the reload path
		// applies the same host check as the first load.
		act.findViewById(R.id.special_forum_header_re_id).performClick();
		assertNull(sw.getLastAdditionalHttpHeaders().get("USER_SOLRANO"));
		assertNull(CookieManager.getInstance().getCookie("http://example.org/"));
		in = new Intent().putExtra("url", "http://m.solrano.com/a");
		// A second activity opens the site's own host over plain http and gets neither params nor
		// header: the scheme decides as well as the host.
		WebView plain = (WebView) Robolectric.buildActivity(WebViewAct.class, in).setup().get().findViewById(R.id.mWebView);
		assertEquals("http://m.solrano.com/a", shadowOf(plain).getLastLoadedUrl());
		assertNull(shadowOf(plain).getLastAdditionalHttpHeaders().get("USER_SOLRANO"));

		// The download listener does not fetch the file in the web view. It starts an ACTION_VIEW
		// intent for the file's URL.
		sw.getDownloadListener().onDownloadStart("http://example.org/f.apk", "", "", "application/octet-stream", 1);
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.org/f.apk", view.getDataString());
	}

	@Test
	public void backGoesBackInHistoryThenCloses() {
		Intent in = new Intent().putExtra("url", "http://example.org/");
		WebViewAct act = Robolectric.buildActivity(WebViewAct.class, in).setup().get();
		WebView web = (WebView) act.findViewById(R.id.mWebView);
		// With history available, back calls goBack once and the activity stays open. Once history
		// is empty, the same key press finishes the activity.
		shadowOf(web).setCanGoBack(true);
		back(act);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(!act.isFinishing());
		shadowOf(web).setCanGoBack(false);
		back(act);
		assertTrue(act.isFinishing());
	}

	/**
	 * Sends both the down and the up event, as a real key press does, so the activity sees a
	 * complete press whichever phase it acts on.
	 */
	private void back(WebViewAct act) {
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
