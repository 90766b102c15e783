package com.jalnetor.filebrowser.tasks.results.base;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.filebrowser.tasks.BrowserTask;

/**
 * What a browser task gives back: the task itself, and the error when it failed.
 */
public class BrowserResult {
	/**
	 * Null on success.
	 */
	public CloudException error;
	/**
	 * Set by doInBackground on every result.
	 */
	public BrowserTask task;
}
