/*
 * Creates and deletes Drive items through API v2 for the file-operation layer. Folder creation
 * posts JSON metadata as a multipart/related body and turns the JSON reply into a Folder through
 * GDriveListOp.parseItem. Deleting a file and deleting a folder both go through removeEntry, which
 * sends a DELETE to the parent's children collection and raises a ServerException for any status
 * other than 204. Exceptions from every step are passed to HttpErrors.rethrow.
 */
package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.ServerException;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.gdrive.util.GDriveHelper;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.CloudItem;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.provider.BaseLoginCloud;
import com.jalnetor.clouds.provider.CloudFileOperation;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;
import com.jalnetor.clouds.utils.http.RelatedMultipartEntity;
import com.jalnetor.internal.base.text.StringUtils;

import java.nio.charset.Charset;

import my.apache.http.HttpResponse;
import my.apache.http.HttpStatus;
import my.apache.http.client.methods.HttpDelete;
import my.apache.http.client.methods.HttpPost;
import my.apache.http.entity.mime.content.StringBody;

import org.json.JSONObject;

public class GDriveCreateDelete extends CloudFileOperation {

	private final GDriveCloud	cloud;

	public GDriveCreateDelete(GDriveCloud cloud) {
		super(GDriveConfig.providerName);
		this.cloud = cloud;
	}

	@Override
	public void deleteFile(CloudFile file) throws CloudException {
		log("Delete file: %s", file);
		removeEntry(file);
	}

	@Override
	public Folder createFolder(Folder parent, String name) throws CloudException {
		log("Create folder: %s. Parent: %s", name, parent);

		Folder folder = null;

		try {
			String url = String.format("%sfiles/", GDriveUrls.apiBaseUrl);
			HttpPost request = HttpFactory.createPost(url);
			RelatedMultipartEntity entity = new RelatedMultipartEntity();
			JSONObject arg = GDriveHelper.createFileMetadata(name, parent);
			// The folder MIME type makes Drive create a folder rather than a file, and parseItem
			// returns a Folder only when the reply carries this type back, so the cast below
			// depends on it.
			arg.put("mimeType", "application/vnd.google-apps.folder");
			StringBody stringBody = new StringBody(arg.toString(), "application/json", Charset.forName("UTF-8"));
			entity.addPart("test", stringBody);
			request.setEntity(entity);
			JSONObject resp = HttpErrors.executeJson(cloud, request, url);
			CloudItem item = new GDriveListOp(cloud).parseItem(resp, parent);
			folder = (Folder) item;

		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}

		return folder;
	}

	@Override
	public void deleteFolder(Folder folder) throws CloudException {
		log("Delete folder: %s", folder);
		removeEntry(folder);
	}

	private void removeEntry(CloudItem item) throws CloudException {
		try {
			String url = buildDeleteUrl(item);
			HttpDelete request = HttpFactory.createDelete(url);
			HttpResponse response = HttpErrors.execute(cloud, request, url);
			// The status is read before the response is consumed so that the connection is
			// released whether or not the delete succeeded. Only 204 No Content counts as removed.
			boolean isRemoved = response.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT;
			HttpUtils.consumeResponse(response);
			if (!isRemoved)
				throw new ServerException();
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}
	}

	/**
	 * Addresses the item as a child of its parent, so item.parent must be set. A parent with a
	 * null or empty path is treated as the root. For example, an item with id abc under the root
	 * gives files/root/children/abc, and under a folder with id xyz it gives
	 * files/xyz/children/abc.
	 */
	private String buildDeleteUrl(CloudItem item) {
		StringBuilder builder = new StringBuilder(GDriveUrls.apiBaseUrl);
		builder.append("files/");
		if (StringUtils.isNullOrEmpty(item.parent.path))
			builder.append("root");
		else
			builder.append(item.parent.itemId);
		builder.append("/children/").append(item.itemId);
		return builder.toString();
	}

	@Override
	protected BaseLoginCloud createListOp() {
		return new GDriveListOp(cloud);
	}
}
