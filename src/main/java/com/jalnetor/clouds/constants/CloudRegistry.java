package com.jalnetor.clouds.constants;

import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.clouds.BoxComCloud;
import com.jalnetor.filebrowser.clouds.GoogleDriveCloud;
import com.jalnetor.filebrowser.clouds.OneDriveCloud;
import com.jalnetor.filebrowser.clouds.SdCardCloud;

import java.util.List;

/**
 * The storages the file browser offers, by id: -1 the device's storage, then the clouds 1 to 3.
 * Dropbox (0) is left out: the tree holds no Dropbox provider. Built on first use, since the names
 * come from resources.
 */
public class CloudRegistry {

	private static List<CloudDescriptor>	all;

	/**
	 * Synchronized so concurrent first calls build the list only once. Later calls return that
	 * same list.
	 */
	public static synchronized List<CloudDescriptor> getAll() {
		if (all == null)
			all = CollectionUtils.<CloudDescriptor> asList(new SdCardCloud(), new BoxComCloud(), new GoogleDriveCloud(),
					new OneDriveCloud());
		return all;
	}

	/**
	 * Null for an unknown id.
	 */
	public static CloudDescriptor getCloud(int id) {
		for (CloudDescriptor cloud : getAll())
			if (cloud.id == id)
				return cloud;
		return null;
	}
}
