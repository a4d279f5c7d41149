/*
 * A pull-to-refresh list view that adds nothing to PullToRefreshListView; both constructors pass
 * their arguments straight to the superclass.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 程序的下拉刷新列表
 */
public class PullToRefreshPostListView extends PullToRefreshListView {

	public PullToRefreshPostListView(Context context) {
		super(context);
	}

	public PullToRefreshPostListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
