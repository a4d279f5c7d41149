package com.solrano.sqlt.dyzj.util;

import java.util.Locale;

/**
 * 表情
 */
public class Expressions {
	/** 表情代码在 assets/face 下的文件名，如 BQ1001 为 bq1001.png */
	public static String getFaceAssetsName(String code) {
		return code.toLowerCase(Locale.US) + ".png";
	}
}
