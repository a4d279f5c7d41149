/*
 * Abstract broadcast receiver for unread-message counts. Subclasses implement onReceive, and the
 * static sender broadcasts ACTION with the int extras type and count.
 */
package com.solrano.message.lexunframeservice.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 未读消息数的广播，接收者由各页面实现
 */
public abstract class UpdateUnreadMsgCountReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.solrano.action.unreadmsgcount";

	public static void sendUpdateUnreadMsgCountMsg(int type, Context context, int count) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("type", type);
		intent.putExtra("count", count);
		context.sendBroadcast(intent);
	}
}
