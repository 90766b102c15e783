/*
 * Lists a OneDrive folder. It requests the folder's files path, checks the response, and turns
 * each entry of the data array into a CloudItem attached to the parent. The list is stored in the
 * given folder's children, so the caller's Folder object is filled in and returned.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.InternalException;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.items.OneDriveItems;
import com.jalnetor.clouds.onedrive.session.OneDriveSession;
import com.jalnetor.clouds.provider.BaseLoginCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.web.JsonUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.microsoft.live.LiveOperation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneDriveFolderOperation extends BaseLoginCloud {

	private final OneDriveSession cloud;

	public OneDriveFolderOperation(OneDriveSession cloud) {
		super(OneDriveConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public Folder getFolder(Folder folder) throws CloudException {
		log("Get content folder: %s", folder);
		// A null folder means the root, addressed by the me/skydrive id with an empty name.
		if (folder == null)
			folder = new Folder("", "me/skydrive");
		try {
			String query = folder.itemId + "/files";
			LiveOperation operationResponse = cloud.getConnectClient().get(query);
			JSONObject response = OneDriveItems.checkResult(operationResponse);
			folder.children = parseItems(response, folder);
		} catch (Exception e) {
			HttpErrors.log(e);
			if (e instanceof CloudException)
				throw (CloudException) e;
			// Non-cloud exceptions are wrapped so callers only ever see CloudException.
			throw new InternalException(e);
		}
		return folder;
	}

	private List<CloudItem> parseItems(JSONObject response, Folder parent) {
		List<CloudItem> items = CollectionUtils.newList();
		JSONArray data = JsonUtils.getArray(response, "data");
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = JsonUtils.getObject(data, i);
			CloudItem cloudItem = OneDriveItems.createItem(item, parent);
			// Entries that createItem cannot map come back null and are left out of the list.
			if (cloudItem != null)
				items.add(cloudItem);
		}
		return items;
	}

}
