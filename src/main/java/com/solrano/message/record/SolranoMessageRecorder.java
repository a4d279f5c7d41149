/*
 * Records microphone audio into a file named by its start time, under one directory, through a
 * single shared instance. startRecord builds a fresh MediaRecorder and notes the start time.
 * stopRecord notes the end time and releases the recorder. getRecorderTime derives the duration
 * from those two timestamps, and reset stops recording and clears all three values.
 */
package com.solrano.message.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.solrano.message.constants.Constants;
import com.solrano.message.util.SystemUtil;

import java.io.File;

public class SolranoMessageRecorder {
	/**
	 * Created lazily by getInstance, so the Context of the first caller fixes mRecordPath for
	 * every later caller.
	 */
	private static SolranoMessageRecorder _instance = null;

	private Context mContext = null;
	private long lBeginTime = 0;
	private long lEndTime = 0;
	String filename = null;
	public String mRecordPath = "";
	/**
	 * 0 until the first successful start, then RECORDING or RECORDINGSTOP, though setState lets
	 * any caller overwrite it.
	 */
	private int state = 0;
	public final int RECORDING = 1, RECORDINGSTOP = 2;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	private SolranoMessageRecorder(Context context) {
		mContext = context;
		mRecordPath = SystemUtil.getSolranoBasePath(mContext) + File.separator
				+ Constants.Path.SolranoBaseMessageSendRecordPath;
		init();
	}

	/**
	 * Not synchronized, and the context passed on any call after the first is ignored.
	 */
	public static SolranoMessageRecorder getInstance(Context context) {
		if (_instance == null) {
			_instance = new SolranoMessageRecorder(context);
		}
		return _instance;
	}

	MediaRecorder mRecorder;

	public void initMediaRecorder() {
		if (mRecorder == null) {
			try {
				mRecorder = new MediaRecorder();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called from the constructor and again from each startRecord, so a directory removed in
	 * between is created again before the file is opened.
	 */
	public void init() {
		File newFile = new File(mRecordPath);
		if (newFile != null && !newFile.exists()) {
			newFile.mkdirs();
		}
	}

	/** 开始录音 */
	public void startRecord() {
		try {
			init();
			lBeginTime = System.currentTimeMillis();
			// A start at 1700000000000 ms gives the file "<mRecordPath>/1700000000000.amr".
			filename = mRecordPath + File.separator + lBeginTime + ".amr";

			// An earlier recorder is released first so that only one MediaRecorder holds the
			// microphone at a time.
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
			mRecorder = new MediaRecorder();
			// MediaRecorder requires this order of calls (source, format, encoder, output file,
			// prepare, start), or it throws IllegalStateException.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mRecorder
					.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			mRecorder.setOutputFile(filename);
			mRecorder.prepare();
			// Cleared so that getRecorderTime returns 0 while this recording runs.
			lEndTime = 0;
			mRecorder.start();
			state = RECORDING;
		} catch (Exception e) {
			// On any failure the state is not set to RECORDING, and the recorder is released.
			Log.e("reording", "prepare() failed");
			if (mRecorder != null) {
				mRecorder.release();
				mRecorder = null;
			}
		}

	}

	/** 停止录音并清空录音信息 */
	public void reset() {
		stopRecord();
		lBeginTime = 0;
		lEndTime = 0;
		filename = "";
	}

	/** 删除录音文件 */
	public void delete() {
		if (filename != null) {
			File f = new File(filename);
			if (f != null && f.exists())
				f.delete();
		}
	}

	/** 停止录音 */
	public void stopRecord() {
		try {
			// Only a held recorder updates state and lEndTime, so a second stopRecord keeps the
			// first end time; exceptions from reset or release are swallowed.
			if (mRecorder != null) {
				state = RECORDINGSTOP;
				lEndTime = System.currentTimeMillis();
				mRecorder.reset();
				mRecorder.release();
				mRecorder = null;
			}
		} catch (Exception e) {
		}
	}

	/** 获取录音的大小 */
	public long getRecorderSize() {
		long lSize = 0;
		if (filename != null) {
			File rf = new File(filename);
			if (rf != null && rf.exists()) {
				lSize = rf.length();
				return lSize;
			}
		}
		return lSize;
	}

	/** 获取录音的路径 */
	public String getLocalPath() {
		return filename;
	}

	/** 获取录音的时长 */
	public long getRecorderTime() {
		long lTime = 0;
		// A start at 1000 and a stop at 4500 give 3500 ms; the result is 0 while recording or
		// after reset, when lEndTime is 0.
		if (lEndTime > lBeginTime && lEndTime > 0)
			lTime = lEndTime - lBeginTime;
		return lTime;
	}

	/** 是否可以录音 */
	public boolean iscanrecord() {
		// True whenever a recorder object is held, whether from initMediaRecorder or from a
		// startRecord that did not fail, until stopRecord drops it.
		if (mRecorder != null)
			return true;
		return false;
	}
}
