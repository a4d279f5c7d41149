/*
 * Base for the send-topic screens: TAG is the runtime subclass's simple name, mContext is set in
 * onCreate, and the init hooks are left empty.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 发帖模块的页面基类
 */
public class BaseActivity extends Activity {
	protected String TAG = getClass().getSimpleName();
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	public void initView() {
	}

	public void initData() {
	}

	public void initEvent() {
	}
}
