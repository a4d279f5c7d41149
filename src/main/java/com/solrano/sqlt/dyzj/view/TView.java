/*
 * A plain TextView subclass that has only the constructor taking a context.
 */
package com.solrano.sqlt.dyzj.view;

import android.content.Context;
import android.widget.TextView;

public class TView extends TextView {
	public TView(Context context) {
		super(context);
	}
}
