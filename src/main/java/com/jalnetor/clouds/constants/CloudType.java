package com.jalnetor.clouds.constants;

/**
 * Display names of the clouds, indexed by cloud id.
 */
public class CloudType {

	/**
	 * Indexed by cloud id: 0 Dropbox, 1 Box, 2 Google Drive, 3 OneDrive. The device storage, id
	 * -1, has no entry.
	 */
	public static final String[]	NAMES	= { "Dropbox", "Box", "Google Drive", "OneDrive" };
}
