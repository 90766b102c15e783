package com.jalnetor.filebrowser.tasks.results;

import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * A cloud folder loaded with its children.
 */
public class CloudResult extends BrowserResult {
	/**
	 * Null when the result carries an error.
	 */
	public Folder folder;
}
