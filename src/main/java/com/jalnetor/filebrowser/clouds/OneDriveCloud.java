/*
 * Reuses the inherited OneDrive setup and only sets the fbrowse_onedrive icon.
 */
package com.jalnetor.filebrowser.clouds;

import com.jalnetor.FileTypeIds;
import com.jalnetor.clouds.onedrive.config.OneDriveDescriptor;

public class OneDriveCloud extends OneDriveDescriptor {
	{
		setIconResId(FileTypeIds.fbrowse_onedrive);
	}
}
