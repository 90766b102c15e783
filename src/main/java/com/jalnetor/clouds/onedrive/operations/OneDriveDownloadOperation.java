/*
 * Opens a read stream for a OneDrive file by requesting the item's content path through the
 * session's connect client.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.session.OneDriveSession;
import com.jalnetor.clouds.provider.BaseStorageCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.microsoft.live.LiveDownloadOperation;

import java.io.InputStream;

public class OneDriveDownloadOperation extends BaseStorageCloud {

	private final OneDriveSession cloud;

	public OneDriveDownloadOperation(OneDriveSession cloud) {
		super(OneDriveConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public InputStream downloadFile(CloudFile file) throws CloudException {
		log("Get filestream: %s", file);
		InputStream stream;
		try {
			// getConnectClient may block while it authorizes first. Any failure there or in the
			// download is logged and becomes a null stream instead of an exception.
			LiveDownloadOperation operation = cloud.getConnectClient().download(file.itemId + "/content");
			stream = operation.getStream();
		} catch (Exception e) {
			HttpErrors.log(e);
			stream = null;
		}
		return stream;
	}
}
