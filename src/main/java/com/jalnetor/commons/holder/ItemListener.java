/*
 * Callbacks for a click on an item holder and for a move from one holder to another, with row and
 * position.
 */
package com.jalnetor.commons.holder;

public interface ItemListener {
	void onItemClick(BaseHolder item);

	void onItemChanged(BaseHolder prev, BaseHolder item, int row, long position);
}
