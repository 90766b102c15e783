package com.jalnetor.clouds.model.item;

import com.jalnetor.commons.utils.CollectionUtils;

import java.util.List;

/**
 * A cloud folder with the children loaded last.
 */
public class Folder extends CloudItem {

	/**
	 * Starts empty, not null; hasChildren also accepts a null assigned later.
	 */
	public List<CloudItem>	children	= CollectionUtils.newList();

	public Folder(String path, String itemId) {
		super(path, itemId);
	}

	public boolean hasChildren() {
		return children != null && !children.isEmpty();
	}
}
