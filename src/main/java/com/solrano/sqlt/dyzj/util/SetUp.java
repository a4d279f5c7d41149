/*
 * Reads two display settings stored as text and parses them as floats. A stored value that is not
 * a number makes parseFloat throw.
 */
package com.solrano.sqlt.dyzj.util;

import android.content.Context;

/**
 * 设置
 */
public class SetUp {
	/** 页面亮度，负数表示跟随系统 */
	public static float getAllActScreemLight(Context context) {
		return Float.parseFloat(SystemConfig.getString(context, "act_screem_light", "-1"));
	}

	/** 帖子文字大小，sp */
	public static float getFontSize(Context context) {
		return Float.parseFloat(SystemConfig.getString(context, "font_size", "16"));
	}
}
