/*
 * Forwards each send-result broadcast to the handler given at construction, which handles it on
 * its own thread.
 */
package com.solrano.sendtopic.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * 发送结果广播（com.solrano.action.broad.result）：状态码 state、草稿 topicid、上传进度 percent，
 * 交给 handler 为 what、arg1、arg2
 */
public class SendResultBroadcastReciver extends BroadcastReceiver {
	private Handler handler;

	public SendResultBroadcastReciver(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra becomes 0, so a broadcast without state arrives as what 0.
		handler.obtainMessage(intent.getIntExtra("state", 0), intent.getIntExtra("topicid", 0), intent.getIntExtra("percent", 0))
				.sendToTarget();
	}
}
