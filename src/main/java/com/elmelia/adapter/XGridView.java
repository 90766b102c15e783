/*
 * GridView that passes each detach to a ViewDetacher adapter through dispatchDetach before super
 * runs, so the children are still found at those indexes.
 */
package com.elmelia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class XGridView extends GridView {

	public XGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XGridView(Context context) {
		super(context);
	}

	@Override
	protected void detachViewsFromParent(int start, int count) {
		AdapterViews.dispatchDetach(this, getAdapter(), start, count);
		super.detachViewsFromParent(start, count);
	}

}
