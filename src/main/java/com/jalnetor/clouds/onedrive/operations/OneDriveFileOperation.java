/*
 * Deletes files and folders and creates folders on OneDrive through the session's connect client.
 * Both deletes share deleteItem, which rethrows cloud errors and wraps all others. Folder creation
 * posts the name under the parent. If the server says the folder already exists, the existing
 * folder is found by listing the parent and matching the name.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.InternalException;
import com.jalnetor.clouds.exceptions.ServerException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.items.OneDriveItems;
import com.jalnetor.clouds.onedrive.session.OneDriveSession;
import com.jalnetor.clouds.provider.BaseLoginCloud;
import com.jalnetor.clouds.provider.CloudFileOperation;
import com.jalnetor.clouds.utils.CloudItemLookup;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.commons.utils.CollectionUtils;
import com.microsoft.live.LiveOperation;

import org.json.JSONObject;

public class OneDriveFileOperation extends CloudFileOperation {

	private final OneDriveSession cloud;

	public OneDriveFileOperation(OneDriveSession cloud) {
		super(OneDriveConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public void deleteFile(CloudFile file) throws CloudException {
		log("Delete file: %s", file);
		deleteItem(file);
	}

	@Override
	public void deleteFolder(Folder folder) throws CloudException {
		log("Delete folder: %s", folder);
		deleteItem(folder);
	}
	

	@Override
	public Folder createFolder(Folder parent, String name) throws CloudException {
		log("Create folder: %s. Parent: %s", name, parent);
		Folder result;
		try {
			JSONObject newFolder = new JSONObject();
			// The body carries only the name, for example {"name":"Photos"}, and is posted to the
			// parent's item id.
			newFolder.put("name", name);
			LiveOperation operationResponse = cloud.getConnectClient().post(parent.itemId, newFolder);
			JSONObject response = OneDriveItems.checkResult(operationResponse);
			result = (Folder) OneDriveItems.createItem(response, parent);
		} catch (Exception e) {
			// A name clash is not treated as an error: the existing folder is returned, so
			// creating the same name twice under one parent gives the same folder.
			if ((e instanceof ServerException)
					&& CollectionUtils.equal(((ServerException) e).details, "resource_already_exists"))
				result = findExistingFolder(parent, name);
			else {
				HttpErrors.log(e);
				// Other failures are logged and reported as a null folder rather than thrown.
				result = null;
			}
		}
		return result;
	}

	@Override
	protected BaseLoginCloud createListOp() {
		return new OneDriveFolderOperation(cloud);
	}

	private Folder findExistingFolder(final Folder parent, final String name) throws CloudException {
		Folder folder;
		try {
			OneDriveFolderOperation folderOperation = new OneDriveFolderOperation(cloud);
			Folder activeFolder = folderOperation.getFolder(parent);

			// getFolder has filled activeFolder.children with the parent's listing, which is
			// searched here by name.
			folder = CloudItemLookup.findFolder(activeFolder.children, name);
			if (folder == null)
				throw new InternalException("Cann't find folder by name '" + name + "'");
		} catch (CloudException e) {
			HttpErrors.log(e);
			folder = null;
		}
		return folder;
	}

	private void deleteItem(CloudItem item) throws CloudException {
		try {
			cloud.getConnectClient().delete(item.itemId);
		} catch (Exception e) {
			HttpErrors.log(e);
			if (e instanceof CloudException)
				throw (CloudException) e;
			throw new InternalException("Cann't delete item: " + e.getMessage());
		}
	}

}
