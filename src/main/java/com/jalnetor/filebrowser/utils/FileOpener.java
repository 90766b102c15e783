package com.jalnetor.filebrowser.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.FileNames;

import java.io.File;
import java.util.Locale;

/**
 * Opens files in the application that handles their type.
 */
public class FileOpener {

	/**
	 * False when no application handles the file. The application reads it through
	 * OpenedFileProvider, as Android refuses to hand a file address to another app.
	 */
	public static boolean open(Context context, File file) {
		String type = getMimeType(file.getName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(OpenedFileProvider.getUri(context, file), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			Track.it(e);
			return false;
		}
	}

	/**
	 * The MIME type of the name's extension, or null when unknown.
	 */
	public static String getMimeType(String name) {
		String ext = FileNames.getExtension(name);
		if (ext == null || ext.length() == 0)
			return null;
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
	}
}
