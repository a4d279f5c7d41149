/*
 * Turns outbox-size broadcasts into handler messages.
 */
package com.solrano.sendtopic.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 接收发件箱文章数的广播，交给 handler：what 为 MSG_SIZE，arg1 为数量，arg2 为类型
 */
public class SendSizeBroadcastReciver extends BroadcastReceiver {
	public static final String ACTION = "com.solrano.action.broad.size";
	/**
	 * A fixed what code lets the handler tell size updates apart from its other messages.
	 */
	public static final int MSG_SIZE = 100;
	private Handler handler;

	public SendSizeBroadcastReciver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without size or type delivers 0 for that argument; what is always MSG_SIZE,
		// which is 100.
		handler.obtainMessage(MSG_SIZE, intent.getIntExtra("size", 0), intent.getIntExtra("type", 0)).sendToTarget();
	}
}
