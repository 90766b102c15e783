/*
 * Holds a list and pushes it to one ListChangeListener. The listener gets the current list as soon
 * as it is set, and again on each setItems. Items start as an empty list.
 */
package com.jalnetor.commons.holder;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;

public class ListBinding {
	private List<?> items;
	private ListChangeListener listener;

	public ListBinding() {
		items = CollectionUtils.emptyList();
	}

	public void setItems(List<?> items) {
		this.items = items;
		if (hasListener())
			listener.onItemsChanged(items);
	}

	private boolean hasListener() {
		return listener != null;
	}

	public void setListener(ListChangeListener listener) {
		this.listener = listener;
		// Called at once with the current items, which is the empty list if none were set yet.
		this.listener.onItemsChanged(items);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getItems() {
		return (List<T>) items;
	}
}
