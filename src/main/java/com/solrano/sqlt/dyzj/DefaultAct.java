/*
 * Static store for the message count and the selected tab index; the setters only assign.
 */
package com.solrano.sqlt.dyzj;

/**
 * 主页的消息提示和当前标签，其页面不在本程序中
 */
public class DefaultAct {
	public static int messageCount;
	public static int tabIndex;

	public static void noticeMessage(int count) {
		messageCount = count;
	}

	public static void setTabIndex(int index) {
		tabIndex = index;
	}
}
