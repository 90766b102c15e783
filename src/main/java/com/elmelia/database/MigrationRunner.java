package com.elmelia.database;

import android.database.Cursor;

/**
 * Brings a database file to a version by running, in order, the steps it lacks: MigrationTo{n} in
 * the package of the given base class. Each step runs in its own transaction, which also records
 * the new version in the "version" table.
 */
public final class MigrationRunner {
	private MigrationRunner() {
	}

	public static void migrate(String path, Class<?> base, int targetVersion) {
		Database database = new DatabaseOpener().open(path);
		try {
			// Starts after the stored version, so steps already run are skipped; a target at or
			// below it runs nothing.
			for (int version = readVersion(database) + 1; version <= targetVersion; version++) {
				database.beginTransaction();
				try {
					// The step class lives in base's package: version 3 needs MigrationTo3 there.
					Class<?> step = Class.forName(base.getPackage().getName() + ".MigrationTo" + version);
					Object migration = step.getConstructor(Database.class).newInstance(database);
					step.getMethod("migrate").invoke(migration);
					// The version table keeps one row, written in the step's transaction, so a
					// failed step leaves the old version.
					database.execute("DELETE FROM version", new Object[0]);
					database.execute("INSERT INTO version (version) VALUES (?)", new Object[] { version });
					database.setTransactionSuccessful();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Migration to version " + version + " failed", e);
				} finally {
					// Without setTransactionSuccessful, a step that threw has its changes rolled
					// back.
					database.endTransaction();
				}
			}
		} finally {
			database.close();
		}
	}

	/**
	 * 0 for a new database, which has no version table yet.
	 */
	private static int readVersion(Database database) {
		Cursor tables = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
				new Object[] { "version" });
		try {
			// The table is checked first, since selecting from a missing table fails.
			if (!tables.moveToFirst()) {
				return 0;
			}
		} finally {
			tables.close();
		}
		Cursor c = database.rawQuery("SELECT MAX(version) FROM version", new Object[0]);
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
