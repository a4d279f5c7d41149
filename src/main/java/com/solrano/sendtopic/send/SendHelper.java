/*
 * Static holders for the send screens' handler and for paused articles, plus a broadcast of the
 * outbox size that SendSizeBroadcastReciver turns into a handler message.
 */
package com.solrano.sendtopic.send;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solrano.sendtopic.bean.Article;

import java.util.HashMap;
import java.util.Map;

public class SendHelper {
	// 显示发送状态的页面的 handler
	public static Handler mainHandler;
	// 暂停发送的文章
	public static Map<Integer, Article> pusemap = new HashMap<Integer, Article>();

	/** 广播发件箱的文章数，SendSizeBroadcastReciver 接收 */
	public static void sendSizeBroadcast(Context context, int size, int type) {
		Intent intent = new Intent(SendSizeBroadcastReciver.ACTION);
		// size and type arrive in the receiver's message as arg1 and arg2.
		intent.putExtra("size", size);
		intent.putExtra("type", type);
		context.sendBroadcast(intent);
	}
}
