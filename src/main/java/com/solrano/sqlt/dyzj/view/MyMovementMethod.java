/*
 * Keeps arrow-key selection of text, but a tap released on a clickable span runs that span, using
 * the first span found at the touched character. A single shared instance is created on first
 * request.
 */
package com.solrano.sqlt.dyzj.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.ArrowKeyMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可选择的文字中，点击链接仍然打开链接
 */
public class MyMovementMethod extends ArrowKeyMovementMethod {
	private static MyMovementMethod instance;

	public static MyMovementMethod getInstance() {
		if (instance == null) {
			instance = new MyMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && widget.getLayout() != null) {
			// Converts the touch into layout coordinates: a release at x 120 with 20 px of left
			// padding and no scroll lands at 100.
			int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
			int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
			Layout layout = widget.getLayout();
			int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
			ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
			if (links.length > 0) {
				links[0].onClick(widget);
				return true;
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
