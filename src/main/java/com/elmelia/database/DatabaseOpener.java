package com.elmelia.database;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Opens the database file at a path, creating it and its folder when missing.
 */
public class DatabaseOpener {

	public Database open(String path) {
		File file = new File(path);
		// The folders must exist before SQLite can create the file.
		file.getParentFile().mkdirs();
		return new Database(SQLiteDatabase.openOrCreateDatabase(file, null));
	}
}
