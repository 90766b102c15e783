package com.jalnetor.clouds.box.operations;

import com.jalnetor.clouds.box.BoxCloud;
import com.jalnetor.clouds.box.BoxUrls;
import com.jalnetor.clouds.box.config.BoxConstants;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.ServerException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.provider.BaseStorageCloud;
import com.jalnetor.clouds.utils.http.HttpErrors;
import com.jalnetor.clouds.utils.http.HttpFactory;
import com.jalnetor.clouds.utils.http.HttpUtils;

import java.io.InputStream;

import my.apache.http.HttpResponse;
import my.apache.http.HttpStatus;

/**
 * Streams a Box file's content from GET files/{id}/content.
 */
public class BoxDownloader extends BaseStorageCloud {

	private final BoxCloud	cloud;

	public BoxDownloader(BoxCloud cloud) {
		super(BoxConstants.NAME);
		this.cloud = cloud;
	}

	@Override
	public InputStream downloadFile(CloudFile file) throws CloudException {
		log("Get filestream: %s", file);
		InputStream result = null;
		try {
			String url = BoxUrls.API_URL + "files/" + file.itemId + "/content";
			HttpResponse response = HttpErrors.execute(cloud, HttpFactory.createGet(url), url);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// The body is consumed first so the connection is released before throwing.
				HttpUtils.consumeResponse(response);
				throw new ServerException("HTTP " + response.getStatusLine().getStatusCode());
			}
			// The caller closes the stream.
			result = response.getEntity().getContent();
		} catch (Exception e) {
			HttpErrors.rethrow(e);
		}
		return result;
	}
}
