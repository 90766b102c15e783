/*
 * A OneDrive file item whose type field marks notebooks; isFile is false only for the type
 * "notebook".
 */
package com.jalnetor.clouds.onedrive.session;

import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.commons.utils.CollectionUtils;

public class OneDriveItem extends CloudFile {

	public OneDriveItem(String name, String itemId) {
		super(name, itemId);
	}

	public String type;

	@Override
	public boolean isFile() {
		return !CollectionUtils.equal(type, "notebook");
	}

}
