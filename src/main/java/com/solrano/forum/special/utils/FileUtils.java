/*
 * Caches special-area page JSON as UTF-8 files in the app's private files folder, one file per
 * page id. readPage returns null when no file exists, and savePage replaces the whole file.
 */
package com.solrano.forum.special.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 专区页面的缓存文件
 */
public class FileUtils {
	// 最近一次的页面数据是否来自网络
	public static boolean ifFromNet = false;

	/**
	 * Page 3 maps to special_page_3.json in getFilesDir().
	 */
	private static File pageFile(Context context, int pageId) {
		return new File(context.getFilesDir(), "special_page_" + pageId + ".json");
	}

	/** 缓存的页面，没有时为 null */
	public static String readPage(Context context, int pageId) throws IOException {
		File f = pageFile(context, pageId);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null;
	}

	public static void savePage(Context context, int pageId, String json) throws IOException {
		Files.write(pageFile(context, pageId).toPath(), json.getBytes("UTF-8"));
	}
}
