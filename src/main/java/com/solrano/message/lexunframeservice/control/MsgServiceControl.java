/*
 * Lazy singleton that keeps the message service's userid and lxt in the private "msg_service"
 * preferences. They are copied from UserBean when a page resumes and wiped on logout.
 */
package com.solrano.message.lexunframeservice.control;

import android.content.Context;

import com.solrano.common.user.UserBean;

/**
 * 消息服务的控制，保存消息服务的登录数据
 */
public class MsgServiceControl {
	private static MsgServiceControl instance;
	private Context context;

	public static synchronized MsgServiceControl getInstance(Context context) {
		if (instance == null) {
			instance = new MsgServiceControl();
		}
		// Each call replaces the stored context, so later preference writes use the latest
		// caller's context.
		instance.context = context;
		return instance;
	}

	/** 页面显示时，用当前用户更新消息服务的登录数据 */
	public void onresumePageData() {
		context.getSharedPreferences("msg_service", Context.MODE_PRIVATE).edit()
				.putInt("userid", UserBean.userid).putString("lxt", UserBean.lxt).commit();
	}

	public void onresumePageData(boolean force) {
		onresumePageData();
	}

	/** 用户退出，清除消息服务的登录数据 */
	public void notifyMsgServiceLogout() {
		// clear removes every key in this file, not only userid and lxt.
		context.getSharedPreferences("msg_service", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** 没有绑定的后台服务，无需解绑 */
	public void unBindMyService() {
	}
}
