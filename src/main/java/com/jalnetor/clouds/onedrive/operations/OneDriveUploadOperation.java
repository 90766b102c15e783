/*
 * Uploads a local file into a OneDrive folder through the session's connect client, overwriting
 * any file with the same name, and returns the created CloudFile. Failures are not thrown.
 * Not-found and other errors both give null, and only the other errors are logged.
 */
package com.jalnetor.clouds.onedrive.operations;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.onedrive.config.OneDriveConstants;
import com.jalnetor.clouds.onedrive.items.OneDriveItems;
import com.jalnetor.clouds.onedrive.session.OneDriveSession;
import com.jalnetor.clouds.provider.BaseUploadCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.web.JsonUtils;
import com.jalnetor.io.download.progress.DownloadProgressListener;
import com.jalnetor.i.progress.ProgressListener;
import com.microsoft.live.LiveOperation;
import com.microsoft.live.OverwriteOption;

import java.io.File;

import org.json.JSONObject;

public class OneDriveUploadOperation extends BaseUploadCloud {

	private final OneDriveSession cloud;

	public OneDriveUploadOperation(OneDriveSession cloud) {
		super(OneDriveConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public CloudFile upload(File file, String newName, Folder parent, ProgressListener progress, DownloadProgressListener outProgress)
			throws CloudException {
		CloudFile cloudFile;
		try {
			long size = file.length();
			// A null newName keeps the local file name; for example, uploading report.pdf with
			// null stores it as report.pdf.
			String fileName = newName == null ? file.getName() : newName;
			log("Upload file: %s. Size: %d. Path: %s", fileName, size, parent.itemId);
			LiveOperation operation = cloud.getConnectClient().upload(parent.itemId, fileName, file,
					OverwriteOption.Overwrite, progress, outProgress);
			JSONObject response = OneDriveItems.checkResult(operation);
			String id = response.getString("id");
			String _fileName = JsonUtils.getString(response, "name");
			// When the parent has no date, a minimal CloudFile is built from the response's id and
			// name. Otherwise the item is fetched again by id so that createItem can build the
			// full item.
			if (parent.date == null)
				cloudFile = new CloudFile(_fileName, id);
			else {
				operation = cloud.getConnectClient().get(id);
				response = OneDriveItems.checkResult(operation);
				cloudFile = (CloudFile) OneDriveItems.createItem(response, parent);
			}
		} catch (Exception e) {
			if (HttpErrors.isNotFound(e))
				cloudFile = null;
			else {
				HttpErrors.log(e);
				cloudFile = null;
			}
		}
		return cloudFile;
	}

}
