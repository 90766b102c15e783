package com.jalnetor.clouds.box.operations;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.box.BoxUrls;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.InternalException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.provider.BaseUploadCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;
import com.jalnetor.clouds.utils.web.JsonUtils;
import com.jalnetor.i.progress.ProgressListener;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.File;

import my.apache.http.client.methods.HttpPost;
import my.apache.http.entity.mime.MultipartEntity;
import my.apache.http.entity.mime.content.FileBody;

import org.json.JSONObject;

/**
 * Uploads a file with POST files/content, the form fields filename and parent_id.
 */
public class BoxUploader extends BaseUploadCloud {

	private final BoxCloud	cloud;

	public BoxUploader(BoxCloud cloud) {
		super(BoxConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public CloudFile upload(File file, String fileName, Folder parent, ProgressListener progress, DownloadProgressListener cancel)
			throws CloudException {
		CloudFile result = null;
		try {
			// A null fileName uploads under the local file's own name.
			String name = fileName == null ? file.getName() : fileName;
			log("Upload file: %s. Size: %d. Parent: %s", name, file.length(), parent);
			// Cancellation is checked only here, before the request. Once sending starts, it
			// cannot be cancelled.
			if (cancel != null && cancel.isCancelled())
				throw new InternalException("Upload cancelled");
			String url = BoxUrls.API_URL + "files/content";
			HttpPost request = HttpFactory.createPost(url);
			MultipartEntity entity = HttpFactory.createMultipartEntity();
			// The part named "filename" carries the file's content; name is the name Box stores it
			// under.
			entity.addPart("filename", new FileBody(file, name, "application/octet-stream", null));
			HttpUtils.addUtf8TextPart(entity, "parent_id", parent.itemId);
			request.setEntity(entity);
			JSONObject answer = HttpErrors.executeJson(cloud, request, url);
			// The answer lists the uploaded file as the first item of "entries".
			JSONObject entry = JsonUtils.getObject(JsonUtils.getArray(answer, "entries"), 0);
			result = (CloudFile) new BoxDirectoryOperations(cloud).parseItem(entry, parent);
			// Progress is reported once, as complete (done equals total equals file.length()), and
			// only after success.
			if (progress != null)
				progress.onProgress(this, file.length(), file.length());
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}
		return result;
	}
}
