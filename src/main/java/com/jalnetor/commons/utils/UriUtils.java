package com.jalnetor.commons.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.jalnetor.commons.dependency.ContextTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens and names what a Uri points at, through the program's content resolver.
 */
public final class UriUtils {
	private UriUtils() {
	}

	public static InputStream openInputStream(Uri uri) throws FileNotFoundException {
		return ContextTracker.get(Context.class).getContentResolver().openInputStream(uri);
	}

	/**
	 * Null when the intent carries no data.
	 */
	public static Uri getUri(Intent intent) {
		return intent.getData();
	}

	/**
	 * Uses the path alone, so the result names a real file only for file: Uris.
	 */
	public static File toFile(Uri uri) {
		return new File(uri.getPath());
	}

	/**
	 * The file's display name from its provider, else the last segment of its path.
	 */
	public static FileInfo getFileInfo(Uri uri) {
		FileInfo info = new FileInfo();
		// This is the fallback. It stays unless the provider returns a non-null display name.
		info.name = uri.getLastPathSegment();
		if ("content".equals(uri.getScheme())) {
			// query returns null when no provider answers the Uri. The cursor is closed however
			// the read ends.
			Cursor cursor = ContextTracker.get(Context.class).getContentResolver()
					.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst() && cursor.getString(0) != null) {
						info.name = cursor.getString(0);
					}
				} finally {
					cursor.close();
				}
			}
		}
		return info;
	}
}
