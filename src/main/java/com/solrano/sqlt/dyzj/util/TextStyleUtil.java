/*
 * Appends clickable links and inline icons to a SpannableStringBuilder that is later shown in a
 * TextView. An icon given by address is loaded on the pool and attached on the UI thread, and then
 * the listener is told to redraw.
 */
package com.solrano.sqlt.dyzj.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.message.util.MyURLSpan;

import java.util.concurrent.ExecutorService;

/**
 * 帖子文字中的链接和图标
 */
public class TextStyleUtil {
	public interface OnTextStyleChangeListener {
		void onStyleChange();
	}

	/** msg（为空时 url）作为链接，点击由 MyURLSpan 处理 */
	public static void appendLinked(ExecutorService pool, Activity act, SpannableStringBuilder ssb, String msg, String url,
			int partType, OnTextStyleChangeListener listener) {
		int start = ssb.length();
		ssb.append(TextUtils.isEmpty(msg) ? url : msg);
		// Exclusive-exclusive bounds keep text appended later out of the link. With the builder at
		// length 2 and an 8-character address used as the text, the span covers 2 to 10.
		ssb.setSpan(new MyURLSpan(act, url), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/** 按地址在 pool 中加载的图标，加载完成后通知重绘 */
	public static void appendIcon(ExecutorService pool, final Activity act, final SpannableStringBuilder ssb, final String imgUrl,
			final OnTextStyleChangeListener listener) {
		final int start = ssb.length();
		// The object replacement character reserves one position now, so later text keeps its
		// place. The image span is set on that character after loading; if loading fails, the
		// character stays without an image. Text must not be inserted or removed before start in
		// the meantime, or the span lands on the wrong character.
		ssb.append("\uFFFC");
		pool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					byte[] data = HttpUtil.read(HttpUtil.open(imgUrl));
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ssb.setSpan(new ImageSpan(act, bitmap), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							listener.onStyleChange();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static void appendIcon(SpannableStringBuilder ssb, Bitmap bitmap, OnTextStyleChangeListener listener) {
		int start = ssb.length();
		ssb.append("\uFFFC");
		ssb.setSpan(new ImageSpan(bitmap), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
