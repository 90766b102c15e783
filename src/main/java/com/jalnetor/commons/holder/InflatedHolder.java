/*
 * Holder that attaches the given view at construction, so it starts attached.
 */
package com.jalnetor.commons.holder;

import android.view.View;

public class InflatedHolder extends BaseHolder {
	public InflatedHolder(View rootView) {
		setView(rootView);
	}
}
