package com.jalnetor.filebrowser.tasks.results;

import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * Name, counts, size and date of a local file or folder; a folder's counts and size take in all its
 * subfolders.
 */
public class FileInfoResult extends BrowserResult {
	public String name;
	/**
	 * Counts start at 0 and are filled in from all levels down.
	 */
	public long fileCount;
	public long subfolderCount;
	/**
	 * Bytes, the sum of File.length() over the files.
	 */
	public long size;
	public String modified;
}
