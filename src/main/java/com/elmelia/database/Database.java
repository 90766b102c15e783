package com.elmelia.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

/**
 * An open SQLite database. Values are bound as SQLite stores them: booleans as 0 or 1, dates as
 * milliseconds.
 */
public class Database {
	private final SQLiteDatabase db;

	public Database(SQLiteDatabase db) {
		this.db = db;
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	/**
	 * Runs an INSERT, UPDATE or DELETE; an INSERT returns the new row's id.
	 */
	public long execute(String sql, Object[] args) {
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				// Booleans, dates, ints and longs come back as Long; other values pass unchanged.
				Object value = toSqlValue(args[i]);
				if (value == null) {
					// Statement parameters are numbered from 1.
					statement.bindNull(i + 1);
				} else if (value instanceof Long) {
					statement.bindLong(i + 1, (Long) value);
				} else {
					// Everything else, doubles included, is bound as its text.
					statement.bindString(i + 1, value.toString());
				}
			}
			// Only SQL starting with upper-case INSERT runs as an insert; anything else returns
			// the count of changed rows.
			return sql.startsWith("INSERT") ? statement.executeInsert() : statement.executeUpdateDelete();
		} finally {
			// Closed even when binding or running fails.
			statement.close();
		}
	}

	public Cursor rawQuery(String sql, Object[] args) {
		// rawQuery takes only strings, so every value is passed as text: true as "1", a date as
		// its milliseconds.
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			Object value = toSqlValue(args[i]);
			values[i] = value == null ? null : value.toString();
		}
		return db.rawQuery(sql, values);
	}

	private static Object toSqlValue(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1L : 0L;
		}
		if (value instanceof Date) {
			return ((Date) value).getTime();
		}
		if (value instanceof Integer || value instanceof Long) {
			return ((Number) value).longValue();
		}
		return value;
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void close() {
		db.close();
	}
}
