/*
 * Callback fired by BaseHolder.performClick with the clicked holder.
 */
package com.jalnetor.commons.holder;

public interface HolderSelectListener {
	void onHolderSelected(BaseHolder holder);
}
