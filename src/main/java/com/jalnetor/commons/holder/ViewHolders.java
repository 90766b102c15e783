/*
 * Thin entry point to Bindings.getBinding for reading the holder stored on a view.
 */
package com.jalnetor.commons.holder;

import android.view.View;

public class ViewHolders {
	public static <T extends BaseHolder> T getHolder(View rootView) {
		return Bindings.getBinding(rootView);
	}
}
