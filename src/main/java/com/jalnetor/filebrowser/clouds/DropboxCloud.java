/*
 * Reuses the inherited Dropbox cloud setup and only sets the fbrowse_dropbox icon resource.
 */
package com.jalnetor.filebrowser.clouds;

import com.jalnetor.FileTypeIds;
import com.jalnetor.clouds.dropbox.config.DropboxTypeRegistration;

public class DropboxCloud extends DropboxTypeRegistration {
	{
		setIconResId(FileTypeIds.fbrowse_dropbox);
	}
}
