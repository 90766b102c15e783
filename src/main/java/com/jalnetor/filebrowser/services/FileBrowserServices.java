package com.jalnetor.filebrowser.services;

import com.jalnetor.filebrowser.display.FileDisplayHelper;
import com.jalnetor.filebrowser.operations.FileOperationRunner;

/**
 * What every local browser shares: the row texts and thumbnails, and the worker thread, which the
 * first local adapter starts.
 */
public class FileBrowserServices {
	/**
	 * Made when the class loads and shared by every browser.
	 */
	public static FileDisplayHelper displayHelper = new FileDisplayHelper();
	/**
	 * Null until the first local adapter starts it; don't submit before that.
	 */
	public static FileOperationRunner operationRunner;
}
