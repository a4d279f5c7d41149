/*
 * Extends BaseFramentActivity with an error panel and a list footer for paging status. initView
 * must run before showError, because it looks up error_layout. setBottomView must run before any
 * bottom method, because bottomView is set only there.
 */
package com.solrano.sqlt.dyzj;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 页面的基类：错误提示和列表底部的加载提示
 */
public class BaseActivity extends BaseFramentActivity {
	// 返回键是否退出程序
	protected boolean backkeyExit = true;
	// 是否是启动页
	protected boolean isLoadingClass = false;
	// 错误或无内容时的提示
	protected View error_layout;
	// 列表底部
	protected View bottomView;

	@Override
	protected void initView() {
		super.initView();
		error_layout = findViewById(R.id.error_layout_id);
	}

	/** 离开本页 */
	public void goback() {
		finish();
	}

	/** 显示错误提示，msg 为空时显示暂无内容；canRetry 时提示点击重试 */
	public void showError(String msg, boolean canRetry) {
		error_layout.setVisibility(View.VISIBLE);
		((TextView) error_layout.findViewById(R.id.error_layout_text_id)).setText(msg != null ? msg : getString(R.string.error_empty));
		error_layout.findViewById(R.id.error_layout_retry_id).setVisibility(canRetry ? View.VISIBLE : View.GONE);
	}

	public void hideError() {
		if (error_layout != null) {
			error_layout.setVisibility(View.GONE);
		}
	}

	public void setBottomView(ListView listview) {
		// The footer is inflated against the list so its layout params fit, but it is not
		// attached; addFooterView then adds it as a non-selectable row.
		View footer = getLayoutInflater().inflate(R.layout.sqlt_list_bottom, listview, false);
		bottomView = footer.findViewById(R.id.list_bottom_layout_id);
		listview.addFooterView(footer, null, false);
		// Only the inner layout is hidden, so the footer row stays in the list and can be shown
		// again.
		hideBottomView();
	}

	public void hideBottomView() {
		bottomView.setVisibility(View.GONE);
	}

	/** 正在加载下一页 */
	public void showBottomNext(String msg) {
		showBottom(msg != null ? msg : getString(R.string.list_bottom_next), true);
	}

	/** 已是最后一页 */
	public void showBottomLast(String msg) {
		showBottom(msg != null ? msg : getString(R.string.list_bottom_last), false);
	}

	private void showBottom(String msg, boolean loading) {
		bottomView.setVisibility(View.VISIBLE);
		((TextView) bottomView.findViewById(R.id.list_bottom_text_id)).setText(msg);
		// Next-page mode shows the spinner, and last-page mode hides it.
		bottomView.findViewById(R.id.list_bottom_progress_id).setVisibility(loading ? View.VISIBLE : View.GONE);
	}
}
