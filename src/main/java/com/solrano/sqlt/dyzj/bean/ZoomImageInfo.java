/*
 * Display width, height and scale type, as computed by SystemUtil.getImageWidthHeight.
 */
package com.solrano.sqlt.dyzj.bean;

import android.widget.ImageView.ScaleType;

public class ZoomImageInfo {
	public int width;
	public int height;
	public ScaleType scale;
}
