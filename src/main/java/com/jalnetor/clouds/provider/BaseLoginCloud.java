package com.jalnetor.clouds.provider;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.Folder;

/**
 * Lists a cloud's folders.
 */
public abstract class BaseLoginCloud extends CloudBase {

	protected BaseLoginCloud(String name) {
		super(name);
	}

	/**
	 * Fills the folder's children; null stands for the root, which is made and returned.
	 */
	public abstract Folder getFolder(Folder folder) throws CloudException;

	public Folder getRootFolder() throws CloudException {
		return getFolder(null);
	}
}
