/*
 * Drive file item that also keeps the URL for fetching its content. It counts as a file only when
 * that URL is non-empty, and its text form reports only whether a URL exists.
 */
package com.jalnetor.clouds.gdrive.model;

import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.internal.base.text.StringUtils;

public class GDriveFile extends CloudFile {

	public String	downloadUrl;

	public GDriveFile(String path, String itemId) {
		super(path, itemId);
	}

	@Override
	public boolean isFile() {
		return !StringUtils.isNullOrEmpty(downloadUrl);
	}

	@Override
	public String toString() {
		return String.format("%s. DownloadUrl: %b", super.toString(), !StringUtils.isNullOrEmpty(downloadUrl));
	}
}
