package com.jalnetor.filebrowser.cloud;

import com.jalnetor.clouds.constants.CloudRegistry;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.commons.utils.CollectionUtils;

import java.util.Locale;
import java.util.Map;

/**
 * The start of the URLs that name picked cloud items, one per cloud: "cloud://" and the cloud's
 * name, such as "cloud://dropbox".
 */
public class CloudUrls {

	private static Map<Integer, String> prefixes;

	public static void initialize() {
		// Built once; later calls keep the first map.
		if (prefixes != null)
			return;
		Map<Integer, String> map = CollectionUtils.newHashMap();
		for (CloudDescriptor cloud : CloudRegistry.getAll())
			map.put(cloud.id, "cloud://" + cloud.name.toLowerCase(Locale.US).replace(" ", ""));
		// The field is set only after the map is filled.
		prefixes = map;
	}

	public static String getUrlPrefix(int cloudId) {
		// initialize must run first; an unknown id gives null.
		return prefixes.get(cloudId);
	}
}
