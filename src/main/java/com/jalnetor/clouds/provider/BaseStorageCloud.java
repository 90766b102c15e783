package com.jalnetor.clouds.provider;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;

import java.io.InputStream;

/**
 * Reads a cloud file's content.
 */
public abstract class BaseStorageCloud extends CloudBase {

	protected BaseStorageCloud(String name) {
		super(name);
	}

	public abstract InputStream downloadFile(CloudFile file) throws CloudException;
}
