/*
 * Reuses the inherited Google Drive setup and only sets the fbrowse_gdrive icon.
 */
package com.jalnetor.filebrowser.clouds;

import com.jalnetor.FileTypeIds;
import com.jalnetor.clouds.gdrive.config.GDriveProvider;

public class GoogleDriveCloud extends GDriveProvider {
	{
		setIconResId(FileTypeIds.fbrowse_gdrive);
	}
}
