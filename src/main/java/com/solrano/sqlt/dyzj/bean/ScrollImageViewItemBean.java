/*
 * Pairs an image view with the image address it is meant to show.
 */
package com.solrano.sqlt.dyzj.bean;

import android.widget.ImageView;

public class ScrollImageViewItemBean {
	public ImageView imgview;
	public String img;
}
