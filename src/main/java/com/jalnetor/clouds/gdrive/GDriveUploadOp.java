package com.jalnetor.clouds.gdrive;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.InternalException;
import com.jalnetor.clouds.gdrive.config.GDriveConfig;
import com.jalnetor.clouds.gdrive.util.GDriveHelper;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.clouds.provider.BaseUploadCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.RelatedMultipartEntity;
import com.jalnetor.clouds.utils.web.WebUtils;
import com.jalnetor.i.progress.ProgressListener;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.File;
import java.nio.charset.Charset;

import my.apache.http.client.methods.HttpPost;
import my.apache.http.entity.mime.content.FileBody;
import my.apache.http.entity.mime.content.StringBody;

import org.json.JSONObject;

/**
 * Uploads a file with its metadata in one multipart request to the Drive upload address.
 */
public class GDriveUploadOp extends BaseUploadCloud {

	private final GDriveCloud	cloud;

	public GDriveUploadOp(GDriveCloud cloud) {
		super(GDriveConfig.providerName);
		this.cloud = cloud;
	}

	@Override
	public CloudFile upload(File file, String fileName, Folder parent, ProgressListener progress, DownloadProgressListener cancel)
			throws CloudException {
		CloudFile result = null;
		try {
			String name = fileName == null ? file.getName() : fileName;
			log("Upload file: %s. Size: %d. Parent: %s", name, file.length(), parent);
			// Cancellation is checked only here, before the request is sent.
			if (cancel != null && cancel.isCancelled())
				throw new InternalException("Upload cancelled");
			// The type comes from the name's extension. It is used in both the metadata and the
			// content part.
			String mimeType = WebUtils.getMimeTypeFromPath(name);
			if (mimeType == null)
				mimeType = "application/octet-stream";
			// The upload address is the API's, under /upload.
			String url = GDriveUrls.apiBaseUrl.replace("/drive/", "/upload/drive/") + "files?uploadType=multipart";
			HttpPost request = HttpFactory.createPost(url);
			RelatedMultipartEntity entity = new RelatedMultipartEntity();
			JSONObject metadata = GDriveHelper.createFileMetadata(name, parent);
			metadata.put("mimeType", mimeType);
			// The metadata part goes first, ahead of the content, as Drive's multipart upload
			// expects. UTF-8 keeps non-ASCII titles intact.
			entity.addPart("metadata", new StringBody(metadata.toString(), "application/json", Charset.forName("UTF-8")));
			entity.addPart("content", new FileBody(file, mimeType));
			request.setEntity(entity);
			JSONObject resp = HttpErrors.executeJson(cloud, request, url);
			// The answer is the new file's resource, parsed like a listing entry.
			result = (CloudFile) new GDriveListOp(cloud).parseItem(resp, parent);
			// Reported once, as complete, only after the upload succeeded.
			if (progress != null)
				progress.onProgress(this, file.length(), file.length());
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}
		return result;
	}
}
