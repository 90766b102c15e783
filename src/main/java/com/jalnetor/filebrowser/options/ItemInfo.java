/*
 * Plain holder for one item's path, size and name.
 */
package com.jalnetor.filebrowser.options;

public class ItemInfo {
	public String path;
	public long size;
	public String name;
}
