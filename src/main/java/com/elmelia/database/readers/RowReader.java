package com.elmelia.database.readers;

import android.database.Cursor;

/**
 * Makes a value of the cursor's current row.
 */
public interface RowReader<T> {
	/**
	 * Reads the row the cursor is on; the caller moves and closes the cursor.
	 */
	T read(Cursor cursor);
}
