package com.jalnetor.clouds.provider;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;
import com.jalnetor.i.progress.ProgressListener;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.File;

/**
 * Uploads local files to a cloud.
 */
public abstract class BaseUploadCloud extends CloudBase {

	protected BaseUploadCloud(String name) {
		super(name);
	}

	public abstract CloudFile upload(File file, String fileName, Folder parent, ProgressListener progress,
			DownloadProgressListener cancel) throws CloudException;
}
