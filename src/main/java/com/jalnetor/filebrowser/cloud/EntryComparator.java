package com.jalnetor.filebrowser.cloud;

import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.filebrowser.sort.FileListUtils;

import java.util.Comparator;

class EntryComparator implements Comparator<CloudItem> {
	@Override
	public int compare(CloudItem obj1, CloudItem obj2) {
		return compareEntries(obj1, obj2);
	}

	/**
	 * Folders sort before files; items of the same kind compare by name ignoring case.
	 */
	public int compareEntries(CloudItem obj1, CloudItem obj2) {
		boolean dir2 = obj2 instanceof Folder;
		boolean dir1 = obj1 instanceof Folder;
		if (dir2 && !dir1)
			return 1;
		if (dir2 == dir1)
			return FileListUtils.compareIgnoreCase(obj1.getName(), obj2.getName());
		return -1;
	}
}
