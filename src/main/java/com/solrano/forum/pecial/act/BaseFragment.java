/*
 * A fragment base class that keeps the host activity in act and context from onAttach onward,
 * offers empty initView and initEvent hooks, and hides the shared loading dialog through
 * DialogUtil.
 */
package com.solrano.forum.pecial.act;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.solrano.lexunspecalwindow.dialog.DialogUtil;

/**
 * 专区页面的基类
 */
public class BaseFragment extends Fragment {
	protected Activity act;
	protected Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		act = activity;
		context = activity;
	}

	protected void initView() {
	}

	protected void initEvent() {
	}

	public void hideLoading() {
		DialogUtil.hideLoadingDialog();
	}
}
