/*
 * Calls a listener when scrolling pauses. Each scroll change cancels a single Runnable and posts
 * it again 100 ms ahead, so the listener runs only once 100 ms pass with no new scroll change.
 */
package com.solrano.forum.pecial.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滚动停止时通知的 ScrollView
 */
public class OnScrollScrollView extends ScrollView {
	public interface OnscrollStop {
		void onScrollStop();
	}

	private OnscrollStop onscrollStop;
	private final Runnable stopCheck = new Runnable() {
		@Override
		public void run() {
			if (onscrollStop != null) {
				onscrollStop.onScrollStop();
			}
		}
	};

	public OnScrollScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the listener is kept; passing null makes the pending check do nothing.
	 */
	public void setOnscrollStop(OnscrollStop onscrollStop, Activity act) {
		this.onscrollStop = onscrollStop;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 100 毫秒内没有再滚动即为停止
		removeCallbacks(stopCheck);
		postDelayed(stopCheck, 100);
	}
}
