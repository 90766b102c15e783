/*
 * Presents local storage as one more cloud entry, built with NO_CLOUD_INDEX, a localized title and
 * its own icon.
 */
package com.jalnetor.filebrowser.clouds;

import com.jalnetor.FileTypeIds;
import com.jalnetor.StringIds;
import com.jalnetor.clouds.model.descriptor.CloudDescriptor;
import com.jalnetor.filebrowser.cloud.FileBrowserController;
import com.jalnetor.filebrowser.utils.ResourceUtils;

public class SdCardCloud extends CloudDescriptor {
	public SdCardCloud() {
		// The title comes from the fbrowse_sdcard string resource; the third argument is passed as
		// null.
		super(FileBrowserController.NO_CLOUD_INDEX, ResourceUtils.getString(StringIds.fbrowse_sdcard), null);
		setIconResId(FileTypeIds.fbrowse_sdcard);
	}
}
