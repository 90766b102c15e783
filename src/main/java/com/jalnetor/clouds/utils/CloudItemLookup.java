package com.jalnetor.clouds.utils;

import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;

import java.util.List;

/**
 * Finds items in a folder's children.
 */
public class CloudItemLookup {

	/**
	 * The first folder with that name; null when none.
	 */
	public static Folder findFolder(List<CloudItem> items, String name) {
		for (CloudItem item : items)
			if (item instanceof Folder && name.equals(item.getName()))
				return (Folder) item;
		return null;
	}
}
