/*
 * Runs a refresh step on the main thread and then closes the pull-to-refresh indicator. exec()
 * only posts the work, so it returns at once, even on the main thread, and the work runs on a
 * later turn of the main looper.
 */
package com.solrano.sqlt.dyzj.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新：在主线程执行 doWorking，然后结束下拉，再通知 onCompleted
 */
public class PullToRefreshTask {
	public interface PullToRefreshWork {
		void onCompleted();

		void doWorking();
	}

	private Context context;
	private PullToRefreshBase<?> view;
	private PullToRefreshWork listener;

	public PullToRefreshTask(Activity act) {
		this.context = act;
	}

	public PullToRefreshTask setContext(Context context) {
		this.context = context;
		return this;
	}

	public void setPullToRefreshListView(PullToRefreshBase<?> view) {
		this.view = view;
	}

	public PullToRefreshTask setListener(PullToRefreshWork listener) {
		this.listener = listener;
		return this;
	}

	public void exec() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.doWorking();
				view.onRefreshComplete();
				listener.onCompleted();
			}
		});
	}
}
