package com.solrano.sqlt.dyzj;

/**
 * 页面的基类
 */
public class BaseActivity extends BaseFramentActivity {
	// 返回键是否退出程序
	protected boolean backkeyExit = true;
	// 是否是启动页
	protected boolean isLoadingClass = false;

	/** 离开本页 */
	public void goback() {
		finish();
	}
}
