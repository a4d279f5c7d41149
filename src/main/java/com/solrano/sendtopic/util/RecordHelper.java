/*
 * Lazy singleton voice player holding one MediaPlayer; each play releases the previous player
 * first.
 */
package com.solrano.sendtopic.util;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * 语音播放，同时只放一个
 */
public class RecordHelper {
	private static RecordHelper instance;
	private MediaPlayer player;

	public static RecordHelper creatRecordHeper(Activity act) {
		if (instance == null) {
			instance = new RecordHelper();
		}
		return instance;
	}

	public void play(String path) {
		try {
			if (player != null) {
				player.release();
			}
			player = new MediaPlayer();
			player.setDataSource(path);
			// prepare is synchronous and blocks the calling thread; failures are only printed.
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
