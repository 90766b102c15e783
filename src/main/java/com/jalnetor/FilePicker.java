package com.jalnetor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.FileBrowserActivity;

import java.util.List;

/**
 * Picks files on the device's storage or on a cloud drive with the plug-in's file browser; a cloud's
 * files come fetched, as local files.
 */
public class FilePicker {

	private final Activity activity;

	public FilePicker(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the browser on its list of storages to pick files, several when multiSelect; the result
	 * comes to the activity's onActivityResult under requestCode. extensions limits the files
	 * listed, as in "asc, gpg"; null lists all.
	 */
	public void pick(int requestCode, boolean multiSelect, String extensions) {
		Intent intent = new Intent(activity, FileBrowserActivity.class);
		// Files only.
		intent.putExtra("com.jalnetor.filebrowser.extra.SELECTION_MODE", 1);
		intent.putExtra("com.jalnetor.filebrowser.extra.MULTI_SELECT", multiSelect);
		if (extensions != null)
			intent.putExtra("com.jalnetor.filebrowser.extra.FILTER_BY_EXTENSION", extensions);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * The picked files' URIs; none when the pick was cancelled.
	 */
	public static List<Uri> getResultUris(int resultCode, Intent data) {
		// A fresh list each call, never null.
		List<Uri> uris = CollectionUtils.newList();
		// A cancelled pick and a missing intent both give the empty list.
		if (resultCode != Activity.RESULT_OK || data == null)
			return uris;
		// A path without a scheme parses to a URI with no scheme.
		String[] paths = data.getStringArrayExtra(FileBrowserActivity.EXTRA_SELECTED_PATHS);
		if (paths != null)
			for (String path : paths)
				uris.add(Uri.parse(path));
		return uris;
	}
}
