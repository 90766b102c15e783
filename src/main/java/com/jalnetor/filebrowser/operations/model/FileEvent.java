package com.jalnetor.filebrowser.operations.model;

import java.io.File;

/**
 * Background work on file is done.
 */
public class FileEvent {
	/**
	 * The job's file as submitted; the runner only reports jobs that have a file.
	 */
	public final File file;

	public FileEvent(File file) {
		this.file = file;
	}
}
