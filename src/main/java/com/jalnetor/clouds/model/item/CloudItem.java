package com.jalnetor.clouds.model.item;

import java.util.Date;

/**
 * A file or folder in a cloud. path names it as the cloud lists it ("" is the root); name is the
 * last part of path; itemId is the cloud's own id for it.
 */
public class CloudItem {

	public String	name;
	public String	path;
	public String	itemId;
	public Date		date;
	public Folder	parent;

	public CloudItem(String path, String itemId) {
		this.path = path;
		this.itemId = itemId;
		// The text after the last '/': "a/b.txt" gives "b.txt"; a path without '/' is kept whole,
		// and "" stays "".
		name = path == null ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return String.format("%s [%s]", path, itemId);
	}
}
