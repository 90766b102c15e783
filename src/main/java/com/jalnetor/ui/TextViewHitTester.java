/*
 * Maps a point in a TextView to a character offset, or -1 when the view has no layout yet. Each
 * coordinate drops the padding, is clamped inside the view, and is shifted by the scroll. The
 * layout then picks the line for y and the offset on that line for x.
 */
package com.jalnetor.ui;

import android.widget.TextView;

public class TextViewHitTester {

	public static int getOffsetAtPoint(TextView view, float x, float y) {
		if (view.getLayout() == null)
			return -1;
		return getOffsetOnLine(view,
				getLineAtY(view, y),
				x
		);
	}

	/**
	 * Unlike getOffsetAtPoint, this does not check for a null layout, so callers must.
	 */
	public static int getLineAtY(TextView view, float y) {
		float compensatedY = getVerticalOffset(view, y);
		return view.getLayout().getLineForVertical((int) compensatedY);
	}

	private static int getOffsetOnLine(TextView view, int line, float x) {
		float compensatedX = getHorizontalOffset(view, x);
		return view.getLayout().getOffsetForHorizontal(line, compensatedX);
	}

	private static float getVerticalOffset(TextView view, float y) {
		y = Math.max(0, y - view.getTotalPaddingTop());
		// With paddingTop 10, height 100, paddingBottom 10 and scrollY 40, y = 5 becomes 0 + 40 =
		// 40 and y = 200 becomes 89 + 40 = 129.
		float verticalOffset = Math.min(view.getHeight() - view.getTotalPaddingBottom() - 1, y);

		return verticalOffset + view.getScrollY();
	}

	private static float getHorizontalOffset(TextView view, float x) {
		x = Math.max(0, x - view.getTotalPaddingLeft());
		float horizontalOffset = Math.min(view.getWidth() - view.getTotalPaddingRight() - 1, x);

		return horizontalOffset + view.getScrollX();
	}
}
