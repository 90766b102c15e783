package com.jalnetor.filebrowser.tasks;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.filebrowser.adapter.CloudBrowserAdapter;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.operations.FileOperation;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

/**
 * Deletes a cloud file or folder, through the cloud of the operation's adapter.
 */
public class DeleteTask extends BrowserTask {

	private final CloudItem item;
	private final CloudProvider provider;

	public DeleteTask(CloudItem item, FileOperation operation, MyActivity activity, BrowserAction action) {
		super(activity, action);
		this.item = item;
		// Same cast as creating a folder: the operation's adapter must be a CloudBrowserAdapter.
		provider = ((CloudBrowserAdapter) operation.getAdapter()).getCloudManager();
	}

	@Override
	protected BrowserResult run() throws CloudException {
		// Anything that is not a Folder is cast to CloudFile; the ClassCastException of another
		// kind is not turned into a result error.
		if (item instanceof Folder)
			provider.deleteFolder((Folder) item);
		else
			provider.deleteFile((CloudFile) item);
		return new BrowserResult();
	}

	/**
	 * Returned whether or not the delete succeeded; check the result's error first.
	 */
	public CloudItem getDeletedItem() {
		return item;
	}
}
