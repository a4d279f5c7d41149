/*
 * Eagerly created singleton that only stores the handler meant to receive upload status.
 */
package com.solrano.sendtopic.send;

import android.os.Handler;

/**
 * 附件上传的状态去向
 */
public class UploadReceive {
	private static UploadReceive instance = new UploadReceive();
	private Handler mainHandler;

	public static UploadReceive getInstance() {
		return instance;
	}

	public void setMainHandler(Handler handler) {
		mainHandler = handler;
	}
}
