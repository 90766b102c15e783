package com.jalnetor.clouds.model.item;

/**
 * A cloud file: its size in bytes and its MIME type, when the cloud gives them.
 */
public class CloudFile extends CloudItem {

	/**
	 * size stays 0 and mimeType null when the cloud gives neither.
	 */
	public long		size;
	public String	mimeType;

	public CloudFile(String path, String itemId) {
		super(path, itemId);
	}

	/**
	 * False for items listed as files that cannot be downloaded.
	 */
	public boolean isFile() {
		return true;
	}

	@Override
	public String toString() {
		return String.format("%s. Size: %d. Type: %s", super.toString(), size, mimeType);
	}
}
