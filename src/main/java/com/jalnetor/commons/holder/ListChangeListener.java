/*
 * Receives the full new item list on each change.
 */
package com.jalnetor.commons.holder;

import java.util.List;

public interface ListChangeListener<T> {
	void onItemsChanged(List<T> items);
}
