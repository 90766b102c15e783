package com.jalnetor.filebrowser.tasks;

import android.content.Context;

import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.tasks.results.CloudResult;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * Loads a cloud folder with its children; a null folder loads the root.
 */
public class CloudLoadTask extends BrowserTask {

	private final CloudProvider provider;
	private final Folder folder;

	public CloudLoadTask(CloudProvider provider, Folder folder, Context context, BrowserAction action) {
		super(context, action);
		this.provider = provider;
		this.folder = folder;
	}

	@Override
	protected BrowserResult run() throws CloudException {
		CloudResult result = new CloudResult();
		// Runs on the background thread; a null folder asks for the root, and the folder comes
		// back with its children.
		result.folder = provider.getFolder(folder);
		return result;
	}
}
