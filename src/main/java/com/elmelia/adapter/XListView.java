/*
 * ListView that reports detaches to a ViewDetacher adapter before they happen, and keeps the last
 * row in view across a size change when it was visible before.
 */
package com.elmelia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class XListView extends ListView {

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XListView(Context context) {
		super(context);
	}

	@Override
	protected void detachViewsFromParent(int start, int count) {
		AdapterViews.dispatchDetach(this, getAdapter(), start, count);
		super.detachViewsFromParent(start, count);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The check runs before super, because the resize can change which rows are visible. With
		// 20 items and row 19 visible, row 19 is selected afterwards; an empty list never counts
		// as at bottom.
		boolean atBottom = isAtBottom();
		super.onSizeChanged(w, h, oldw, oldh);
		if (atBottom) {
			setSelection(getCount() - 1);
		}
	}

	private boolean isAtBottom() {
		boolean atBottom = false;
		if (getCount() != 0) {
			int last = getCount() - 1;
			atBottom = getLastVisiblePosition() == last;
		}
		return atBottom;
	}

}
