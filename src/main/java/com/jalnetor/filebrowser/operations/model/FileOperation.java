package com.jalnetor.filebrowser.operations.model;

import com.jalnetor.filebrowser.operations.listeners.FileEventListener;

import java.io.File;

/**
 * A job for the operation runner: make the thumbnail of file and tell listener. A job without a
 * file drops the jobs still waiting.
 */
public class FileOperation {
	public final File file;
	/**
	 * Needed by every job with a file: the runner calls it after the thumbnail.
	 */
	public final FileEventListener listener;

	/**
	 * The clearing job; it is never queued, so its null listener is never called.
	 */
	public FileOperation() {
		this(null, null);
	}

	public FileOperation(File file, FileEventListener listener) {
		this.file = file;
		this.listener = listener;
	}
}
