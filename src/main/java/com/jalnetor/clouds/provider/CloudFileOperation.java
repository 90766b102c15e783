package com.jalnetor.clouds.provider;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.IllegalTypeException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.clouds.model.item.Folder;

import java.io.File;

/**
 * Creates and deletes a cloud's items. Renaming and uploading through here are not offered by any
 * cloud and fail.
 */
public abstract class CloudFileOperation extends CloudBase {

	protected CloudFileOperation(String name) {
		super(name);
	}

	public abstract Folder createFolder(Folder parent, String name) throws CloudException;

	public abstract void deleteFolder(Folder folder) throws CloudException;

	public abstract void deleteFile(CloudFile file) throws CloudException;

	public void renameItem(Folder item, String name) throws CloudException {
		throw new IllegalTypeException("Rename is not supported by " + this.name);
	}

	public void uploadFile(File file, String fileName, Folder parent) throws CloudException {
		throw new IllegalTypeException("Upload is done by the upload operation of " + this.name);
	}

	/**
	 * The listing of the same cloud.
	 */
	protected abstract BaseLoginCloud createListOp();
}
