/*
 * Reads the browser's launch settings from Intent extras once, in the constructor, and exposes
 * them as public mutable fields. Selection mode arrives as a bit mask, filters are normalized by
 * applyFilters, and asking for a cloud to open on start turns clouds back on.
 */
package com.jalnetor.filebrowser.options;

import android.content.Intent;
import android.widget.TextView;

import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.history.History;

import java.util.List;

public class BrowseOptions {
	public int displayMode;
	public boolean disableClouds;
	public boolean selectFiles;
	public boolean selectFolders;
	public boolean multiSelect;
	public String contentTypeFilter;
	public List<String> extensionFilter;
	public String startFolder;
	public TextView pathView;
	public int openCloudOnStart;
	public String okButtonText;
	public History history = new History();
	public String unableCheckText;

	public BrowseOptions(Intent intent, TextView pathTextView) {
		disableClouds = intent.getBooleanExtra("com.jalnetor.filebrowser.extra.DISABLE_CLOUDS", false);
		displayMode = intent.getIntExtra("com.jalnetor.filebrowser.extra.DISPLAY_MODE", 3);
		int selMode = intent.getIntExtra("com.jalnetor.filebrowser.extra.SELECTION_MODE", 3);
		// SELECTION_MODE bits: 1 allows files and 2 allows folders, so the default 3 allows both.
		selectFiles = (selMode & 1) != 0;
		selectFolders = (selMode & 2) != 0;

		multiSelect = intent.getBooleanExtra("com.jalnetor.filebrowser.extra.MULTI_SELECT", true);
		// Folder-only selection without multi-select clears selectFolders, so with mode 2 and
		// MULTI_SELECT false neither flag stays set.
		if (selectFolders && !selectFiles && !multiSelect)
			selectFolders = false;
		// Runs after displayMode is read, because mode 2 skips all filtering.
		applyFilters(intent);

		startFolder = intent.getStringExtra("com.jalnetor.filebrowser.extra.START_FOLDER");
		pathView = pathTextView;
		openCloudOnStart = intent.getIntExtra("com.jalnetor.filebrowser.extra.OPEN_CLOUD_ON_START", -2);
		// -2 is the default and means no cloud was requested; any other value forces clouds on
		// even when DISABLE_CLOUDS was true.
		if (openCloudOnStart != -2)
			disableClouds = false;
		String okText = intent.getStringExtra("com.jalnetor.filebrowser.extra.OK_BUTTON_TEXT");
		// okButtonText stays null when the extra is missing or empty.
		if (!StringUtils.isNullOrEmpty(okText))
			okButtonText = okText;
		unableCheckText = intent.getStringExtra("com.jalnetor.filebrowser.extra._UNABLE_CHECK_ON_NO_DOWNLOADABLE_FILES");
	}

	private void applyFilters(Intent intent) {
		// Display mode 2 drops both filters, so matchesFilter then passes every file.
		if (displayMode == 2) {
			contentTypeFilter = null;
			extensionFilter = null;
			return;
		}
		String ctf = intent.getStringExtra("com.jalnetor.filebrowser.extra.FILTER_BY_CONTENT_TYPE");
		if (!StringUtils.isNullOrEmpty(ctf))
			// "*/*" means no filter; "type/*" becomes the prefix "type/"
			ctf = "*/*".equals(ctf) ? null : ctf.endsWith("/*") ? ctf.substring(0, ctf.length() - 1) : ctf;
		contentTypeFilter = ctf;
		String extFilter = intent.getStringExtra("com.jalnetor.filebrowser.extra.FILTER_BY_EXTENSION");
		extensionFilter = null;
		if (!StringUtils.isNullOrEmpty(extFilter)) {
			// Example: "jpg, png" becomes [".jpg", ".png"]: each part is trimmed and gets a
			// leading dot so endsWith can match it.
			String[] exts = StringUtils.split(extFilter, ",");
			if (exts.length != 0) {
				extensionFilter = CollectionUtils.newList();
				for (String ext : exts)
					extensionFilter.add("." + ext.trim());
			}
		}
	}
}
