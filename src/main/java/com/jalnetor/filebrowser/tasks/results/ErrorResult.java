package com.jalnetor.filebrowser.tasks.results;

import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * An item the task could not handle, given back to be opened by the adapter.
 */
public class ErrorResult extends BrowserResult {
	/**
	 * Any item type; the reader casts it back.
	 */
	public Object item;
}
