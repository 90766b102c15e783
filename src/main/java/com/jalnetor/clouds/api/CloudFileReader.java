package com.jalnetor.clouds.api;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;

import java.io.InputStream;

/**
 * Reading a cloud: folder listings and file content.
 */
public interface CloudFileReader {

	/**
	 * Loads the folder's children; null loads the root.
	 */
	Folder getFolder(Folder folder) throws CloudException;

	Folder getRootFolder() throws CloudException;

	/**
	 * The caller closes the stream.
	 */
	InputStream downloadFile(CloudFile file) throws CloudException;
}
