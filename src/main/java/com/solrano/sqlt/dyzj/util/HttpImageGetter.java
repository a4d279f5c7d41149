/*
 * Supplies images for Html-formatted text. Each image starts as an empty placeholder drawable and
 * is filled in once the image loader delivers the bitmap.
 */
package com.solrano.sqlt.dyzj.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Html 中的图片：先返回空的 drawable，图片下载完成后填入并刷新 TextView
 */
public class HttpImageGetter implements Html.ImageGetter {
	private TextView textView;
	private Activity act;

	public HttpImageGetter(TextView textView, Activity act) {
		this.textView = textView;
		this.act = act;
	}

	@Override
	public Drawable getDrawable(String source) {
		final UrlDrawable urlDrawable = new UrlDrawable();
		ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
				// The inner drawable and the placeholder both get the bitmap's own size. The
				// placeholder starts with zero bounds, so text laid out before the load gives it
				// no room.
				urlDrawable.drawable = new BitmapDrawable(act.getResources(), bmp);
				urlDrawable.drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
				urlDrawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
				// Setting the same text again makes the TextView lay out its content afresh, so
				// the image that now has a size is shown.
				textView.setText(textView.getText());
			}
		});
		return urlDrawable;
	}

	public static class UrlDrawable extends BitmapDrawable {
		public Drawable drawable;

		@Override
		public void draw(Canvas canvas) {
			if (drawable != null) {
				drawable.draw(canvas);
			}
		}
	}
}
