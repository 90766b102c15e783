package com.jalnetor.clouds.box.operations;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.box.BoxUrls;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.ServerException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.provider.CloudFileOperation;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;

import my.apache.http.HttpResponse;
import my.apache.http.HttpStatus;
import my.apache.http.client.methods.HttpPost;
import my.apache.http.entity.ContentType;
import my.apache.http.entity.StringEntity;

import org.json.JSONObject;

/**
 * Creates Box folders (POST folders) and deletes items (DELETE folders/{id}, files/{id}).
 */
public class BoxIoOperations extends CloudFileOperation {

	private final BoxCloud	cloud;

	public BoxIoOperations(BoxCloud cloud) {
		super(BoxConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public Folder createFolder(Folder parent, String name) throws CloudException {
		log("Create folder: %s. Parent: %s", name, parent);
		Folder folder = null;
		try {
			String url = BoxUrls.API_URL + "folders";
			JSONObject body = new JSONObject();
			body.put("name", name);
			body.put("parent", new JSONObject().put("id", parent.itemId));
			HttpPost request = HttpFactory.createPost(url);
			request.setEntity(new StringEntity(body.toString(), ContentType.APPLICATION_JSON));
			folder = (Folder) createListOp().parseItem(HttpErrors.executeJson(cloud, request, url), parent);
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}
		return folder;
	}

	@Override
	public void deleteFolder(Folder folder) throws CloudException {
		log("Delete folder: %s", folder);
		// recursive=true lets Box delete a folder that still has contents.
		delete(BoxUrls.API_URL + "folders/" + folder.itemId + "?recursive=true");
	}

	@Override
	public void deleteFile(CloudFile file) throws CloudException {
		log("Delete file: %s", file);
		delete(BoxUrls.API_URL + "files/" + file.itemId);
	}

	/**
	 * Only 204 No Content counts as deleted.
	 */
	private void delete(String url) throws CloudException {
		// Throws CloudException from execute without catching it.
		HttpResponse response = HttpErrors.execute(cloud, HttpFactory.createDelete(url), url);
		int status = response.getStatusLine().getStatusCode();
		// The status is read first, then the body consumed so the connection is freed whatever the
		// outcome.
		HttpUtils.consumeResponse(response);
		if (status != HttpStatus.SC_NO_CONTENT)
			throw new ServerException("HTTP " + status);
	}

	@Override
	protected BoxDirectoryOperations createListOp() {
		return new BoxDirectoryOperations(cloud);
	}
}
