package com.jalnetor.clouds.api;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;

import java.io.File;

/**
 * Changes to a cloud's items.
 */
public interface CloudFileOps {

	Folder createFolder(Folder parent, String name) throws CloudException;

	/**
	 * Every change here reaches the cloud and reports failure only as CloudException.
	 */
	void deleteFolder(Folder folder) throws CloudException;

	void renameItem(Folder item, String name) throws CloudException;

	void deleteFile(CloudFile file) throws CloudException;

	void uploadFile(File file, String fileName, Folder parent) throws CloudException;
}
