package com.elmelia.database;

import android.database.Cursor;

import java.util.Date;

/**
 * Reads the columns of a cursor's current row one after another, in the order they were
 * selected.
 */
public class Cursor2 {
	private final Cursor cursor;
	/**
	 * Index of the next column; every read moves it on by one, NULL or not, so reads must follow
	 * the selected order.
	 */
	private int column;

	public Cursor2(Cursor cursor) {
		this.cursor = cursor;
	}

	public int nextInt() {
		return cursor.getInt(column++);
	}

	/**
	 * The value, or the given default when the column is NULL.
	 */
	public int nextIntOr(int defaultValue) {
		// The NULL check looks at the column before it is consumed; skip() then moves past it.
		return cursor.isNull(column) ? skip(defaultValue) : nextInt();
	}

	public long nextLong() {
		return cursor.getLong(column++);
	}

	public String nextString() {
		return cursor.getString(column++);
	}

	public boolean nextBoolean(boolean defaultValue) {
		// Any non-zero value reads as true.
		return cursor.isNull(column) ? skip(defaultValue) : cursor.getLong(column++) != 0;
	}

	public Date nextDate() {
		// Milliseconds, as Database binds dates; NULL gives a null Date.
		return cursor.isNull(column) ? skip((Date) null) : new Date(cursor.getLong(column++));
	}

	private <T> T skip(T value) {
		column++;
		return value;
	}

	public int readInt() {
		return nextInt();
	}

	public long readLong() {
		return nextLong();
	}

	public String readString() {
		return nextString();
	}

	public boolean readBoolean(boolean defaultValue) {
		return nextBoolean(defaultValue);
	}

	public Date readDate() {
		return nextDate();
	}
}
