package com.elmelia.database.readers;

import android.database.Cursor;

/**
 * Readers of a single value in the first column.
 */
public final class ValueReaders {
	/**
	 * The first column as a boolean stored as 0 or 1; null when it is NULL.
	 */
	public static final RowReader<Boolean> BOOLEAN = new RowReader<Boolean>() {
		@Override
		public Boolean read(Cursor cursor) {
			// Any non-zero value is true.
			return cursor.isNull(0) ? null : cursor.getLong(0) != 0;
		}
	};

	private ValueReaders() {
	}
}
