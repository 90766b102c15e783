/*
 * Adds an integer version column to the existing Preferences table, leaving its other columns and
 * rows in place.
 */
package com.jalnetor.pgp.service.migrations.main;

import com.elmelia.database.Database;
import com.elmelia.database.TableBuilder;

public class MigrationTo4 {
	private Database database;

	public MigrationTo4(Database database) {
		this.database = database;
	}

	public void migrate() {
		dropPreferencesVersion();
	}

	private void dropPreferencesVersion() {
		TableBuilder table = new TableBuilder("Preferences");
		table.addInt("version");

		// Add-column statements are used rather than create, because Preferences already exists.
		for (String s : table.getAddColumnsSql()) {
			database.execSQL(s);
		}

	}
}
