/*
 * Opens a download stream for a Drive file. The stored download link is tried first. If there is
 * no link, or the server answers anything other than 200, the file's metadata is fetched again
 * through GDriveListOp to get a fresh link, and the download is retried once before a
 * ServerException is raised. The caller owns the returned content stream and must close it to
 * release the HTTP connection.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.ServerException;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.gdrive.model.GDriveFile;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.provider.BaseStorageCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;

import java.io.InputStream;

import my.apache.http.HttpResponse;
import my.apache.http.HttpStatus;
import my.apache.http.client.methods.HttpGet;

import org.json.JSONObject;

public class GDriveDownloadOp extends BaseStorageCloud {

	private final GDriveCloud	cloud;

	public GDriveDownloadOp(GDriveCloud cloud) {
		super(GDriveConfig.providerName);
		this.cloud = cloud;
	}

	@Override
	public InputStream downloadFile(CloudFile file) throws CloudException {
		InputStream result = null;

		try {
			GDriveFile driveFile;
			// A file that is not a GDriveFile is copied into a new one so the refresh can write
			// the link and metadata without changing the caller's object. The copy starts with no
			// link, so its first attempt always goes through refreshLink.
			if (file instanceof GDriveFile)
				driveFile = (GDriveFile) file;
			else {
				driveFile = new GDriveFile(file.path, file.itemId);
				driveFile.date = file.date;
				driveFile.size = file.size;
				driveFile.mimeType = file.mimeType;
			}

			log("Get filestream: %s", driveFile);

			HttpResponse iResponse;
			if (driveFile.downloadUrl == null)
				iResponse = null;
			else
				iResponse = fetchResponse(driveFile);

			// Нет ссылки или ошибка: обновляем ссылку и пробуем снова
			if (iResponse == null || iResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// A rejected first response is consumed so that its connection is freed before the
				// retry.
				if (iResponse != null)
					HttpUtils.consumeResponse(iResponse);
				refreshLink(driveFile);
				iResponse = fetchResponse(driveFile);
				if (iResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					HttpUtils.consumeResponse(iResponse);
					throw new ServerException();
				}
			}

			result = iResponse.getEntity().getContent();
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}

		return result;
	}

	/**
	 * Overwrites the link, id, path, date and size of driveFile in place with the values from a
	 * fresh metadata request; mimeType is left as it was. The cast assumes that the id names a
	 * file and not a folder.
	 */
	private void refreshLink(GDriveFile driveFile) throws CloudException {
		GDriveListOp iDriveFactory = new GDriveListOp(cloud);
		String url = buildFileUrl(driveFile.itemId, iDriveFactory);
		HttpGet request = HttpFactory.createGet(url);
		JSONObject resp = HttpErrors.executeJson(cloud, request, url);

		GDriveFile driveFile2c = (GDriveFile) iDriveFactory.parseItem(resp, null);
		driveFile.downloadUrl = driveFile2c.downloadUrl;
		driveFile.itemId = driveFile2c.itemId;
		driveFile.path = driveFile2c.path;
		driveFile.date = driveFile2c.date;
		driveFile.size = driveFile2c.size;
	}

	private String buildFileUrl(String folderId, GDriveListOp iDriveFactory) {
		StringBuilder b = new StringBuilder(GDriveUrls.apiBaseUrl);
		b.append("files/").append(folderId).append("?");
		iDriveFactory.appendFields(b, null);
		return b.toString();
	}

	private HttpResponse fetchResponse(GDriveFile driveFile) throws CloudException {
		String url = driveFile.downloadUrl;
		HttpGet request = HttpFactory.createGet(url);
		return HttpErrors.execute(cloud, request, url);
	}
}
