/*
 * Adds nothing to ImageView beyond the constructor used when inflating from layout XML.
 */
package com.solrano.sqlt.dyzj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
