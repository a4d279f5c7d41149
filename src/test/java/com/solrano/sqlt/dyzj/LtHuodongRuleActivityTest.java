/*
 * Tests the event-rule screen, which renders the HTML in its "rule" extra into a TextView with
 * tappable links and pictures fetched from the local server. The pictures arrive asynchronously,
 * so the test waits until both ImageSpan drawables have taken their loaded sizes. It then checks
 * the back button.
 */
package com.solrano.sqlt.dyzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.solrano.Stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LtHuodongRuleActivityTest {

	private LtHuodongRuleActivity open(String rule) {
		return Robolectric.buildActivity(LtHuodongRuleActivity.class, new Intent().putExtra("rule", rule)).setup().get();
	}

	@Test
	public void ruleShowsTextServerPicturesAndLink() throws Exception {
		String base = Stub.start();
		LtHuodongRuleActivity act = open("<p>每人一件作品</p><img src=\"" + base + "/files/rule1.png\"/>"
				+ "<a href=\"http://m.solrano.com/r\">详情</a><img src=\"" + base + "/files/rule2.png\"/>");
		assertEquals("活动规则", ((TextView) act.findViewById(R.id.phone_act_head_title_text_id)).getText().toString());
		final TextView rule = (TextView) act.findViewById(R.id.sqlt_huodong_rule);
		assertTrue(rule.getText().toString().startsWith("每人一件作品"));
		// LinkMovementMethod is what lets the URLSpan react to taps.
		assertTrue(rule.getMovementMethod() instanceof LinkMovementMethod);
		Spanned text = (Spanned) rule.getText();
		assertEquals("http://m.solrano.com/r", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
		final ImageSpan[] imgs = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, imgs.length);
		// Each picture's bounds change once it has loaded. The wait ends only when both have their
		// loaded widths, and the heights are compared after that.
		Stub.waitFor(() -> imgs[0].getDrawable().getBounds().width() == 120 && imgs[1].getDrawable().getBounds().width() == 60);
		assertEquals(80, imgs[0].getDrawable().getBounds().height());
		assertEquals(90, imgs[1].getDrawable().getBounds().height());

		act.findViewById(R.id.phone_act_head_imbtn_back_id).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void emptyRuleShowsAnEmptyPage() {
		// An empty rule gives an empty text view, not an error.
		assertEquals("", ((TextView) open("").findViewById(R.id.sqlt_huodong_rule)).getText().toString());
	}
}
