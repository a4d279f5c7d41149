/*
 * Builds new image loader display options on each call, with placeholder pictures for loading and
 * for failure, and caching in memory.
 */
package com.solrano.sqlt.dyzj.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solrano.sqlt.dyzj.R;

public class ImageLoaderOptions {
	/** 帖子图片：加载中和失败时的默认图，缓存在内存 */
	public static DisplayImageOptions getOptions(int type) {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_show_pic)
				.showImageOnFail(R.drawable.default_broken_pic).cacheInMemory(true).build();
	}
}
