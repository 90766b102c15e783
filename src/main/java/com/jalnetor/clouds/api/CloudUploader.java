package com.jalnetor.clouds.api;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.i.progress.ProgressListener;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.File;

/**
 * Uploads a local file into a cloud folder.
 */
public interface CloudUploader {

	/**
	 * A null fileName keeps the local name. Returns the uploaded file.
	 */
	CloudFile upload(File file, String fileName, Folder parent, ProgressListener progress, DownloadProgressListener cancel)
			throws CloudException;
}
