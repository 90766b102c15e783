package com.jalnetor.filebrowser.tasks;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.operations.FileOperation;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * Creates a folder in a cloud folder, through the cloud of the operation's adapter.
 */
public class CreateFolderTask extends BrowserTask {

	private final Folder parent;
	private final String name;
	private final CloudProvider provider;
	private Folder created;

	public CreateFolderTask(Folder parent, String name, FileOperation operation, MyActivity activity, BrowserAction action) {
		super(activity, action);
		this.parent = parent;
		this.name = name;
		// The provider is taken when the task is made; an adapter that is not a
		// CloudBrowserAdapter throws ClassCastException here.
		provider = ((CloudBrowserAdapter) operation.getAdapter()).getCloudManager();
	}

	@Override
	protected BrowserResult run() throws CloudException {
		// created stays null unless this call returns; read getCreatedFolder() only for a result
		// without error.
		created = provider.createFolder(parent, name);
		return new BrowserResult();
	}

	public Folder getCreatedFolder() {
		return created;
	}
}
