/*
 * Reuses the inherited Box cloud setup and only sets the fbrowse_boxcom icon.
 */
package com.jalnetor.filebrowser.clouds;

import com.jalnetor.FileTypeIds;
import com.jalnetor.clouds.box.config.BoxCloudSettings;

public class BoxComCloud extends BoxCloudSettings {
	{
		setIconResId(FileTypeIds.fbrowse_boxcom);
	}
}
