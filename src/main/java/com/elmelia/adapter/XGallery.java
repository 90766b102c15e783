/*
 * Gallery that calls dispatchDetach before super detaches children, so a ViewDetacher adapter sees
 * the views while they are still at those indexes.
 */
package com.elmelia.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class XGallery extends Gallery {

	public XGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XGallery(Context context) {
		super(context);
	}

	@Override
	protected void detachViewsFromParent(int start, int count) {
		AdapterViews.dispatchDetach(this, getAdapter(), start, count);
		super.detachViewsFromParent(start, count);
	}

}
