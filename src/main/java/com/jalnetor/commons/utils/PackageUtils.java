package com.jalnetor.commons.utils;

/**
 * The program's own package.
 */
public final class PackageUtils {
	private PackageUtils() {
	}

	public static String getAppPackageName() {
		return CollectionUtils.getContext().getPackageName();
	}
}
