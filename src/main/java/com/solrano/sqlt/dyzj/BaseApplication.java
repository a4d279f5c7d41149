/*
 * Application setup. It keeps the application context in a static field, initialises Universal
 * Image Loader with defaults before any screen loads images, and installs a crash handler. The
 * static flags and counters here are shared process-wide.
 */
package com.solrano.sqlt.dyzj;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import com.solrano.sqlt.dyzj.task.ErrormsgTask;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {
	private static Context context;
	// 是否提交错误信息
	public static boolean IS_UPLOAD_ERROR_MSG = true;
	public static boolean useLoginOut = false;
	public static boolean refresHomePageList = false;
	public static int msgCount, topicMsgCount, replyMsgCount;
	// 屏幕宽高
	public static int width, height;
	// 帖子图片的圆角，0 为直角
	public static int imgCornnerPix = 0;

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		// 未捕获的异常写入错误信息文件，下次启动时提交
		final Thread.UncaughtExceptionHandler def = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				try {
					// The file is opened in append mode, so each crash adds its trace after the
					// earlier ones.
					PrintWriter pw = new PrintWriter(new FileWriter(new File(getFilesDir(), ErrormsgTask.ERROR_FILE), true));
					e.printStackTrace(pw);
					pw.close();
				} catch (Exception ex) {
					Log.e("sqlt", "error log", ex);
				}
				// Chaining to the previous handler keeps the normal crash behaviour; it runs even
				// when the write failed.
				if (def != null) {
					def.uncaughtException(t, e);
				}
			}
		});
	}
}
