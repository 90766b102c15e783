package com.jalnetor.filebrowser.operations.listeners;

import com.jalnetor.filebrowser.operations.model.FileEvent;

/**
 * Told when background work on a file is done; called on the worker thread.
 */
public interface FileEventListener {
	/**
	 * event.file is the file of the job just done; runs on the worker thread.
	 */
	void onFileEvent(FileEvent event);
}
