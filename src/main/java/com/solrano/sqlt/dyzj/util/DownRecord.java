/*
 * Downloads a voice clip into the cache folder, then plays it; while it loads, a progress view is
 * shown in place of an image view. Set both views before calling down(), which touches them at
 * once on the calling thread.
 */
package com.solrano.sqlt.dyzj.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.solrano.common.net.http.HttpUtil;
import com.solrano.sendtopic.util.RecordHelper;

import java.io.File;
import java.nio.file.Files;

/**
 * 下载语音文件（下载时显示进度），然后播放
 */
public class DownRecord {
	private Activity act;
	private ImageView imageView;
	private View processView;

	public static DownRecord creatDownRecord(Activity act) {
		DownRecord down = new DownRecord();
		down.act = act;
		return down;
	}

	public DownRecord setImagView(ImageView imageView) {
		this.imageView = imageView;
		return this;
	}

	public DownRecord setProcessView(View processView) {
		this.processView = processView;
		return this;
	}

	public void down(final String url) {
		// The file name comes from the address's hash in hex, so the same address always maps to
		// the same file, and a second down() plays it without downloading again.
		final File file = new File(act.getCacheDir(), "record_" + Integer.toHexString(url.hashCode()) + ".amr");
		processView.setVisibility(View.VISIBLE);
		imageView.setVisibility(View.GONE);
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... args) {
				try {
					if (!file.exists()) {
						Files.write(file.toPath(), HttpUtil.read(HttpUtil.open(url)));
					}
					return true;
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				// The views are restored whether or not the download worked; only a successful
				// download is played.
				processView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
				if (ok) {
					RecordHelper.creatRecordHeper(act).play(file.getAbsolutePath());
				}
			}
		}.execute();
	}
}
