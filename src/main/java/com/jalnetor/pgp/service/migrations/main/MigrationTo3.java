/*
 * Adds case-insensitive copies of the Certificates Email, Subject and Issuer columns, then fills
 * them from the originals in one update.
 */
package com.jalnetor.pgp.service.migrations.main;

import com.elmelia.database.Database;
import com.elmelia.database.Query;
import com.elmelia.database.TableBuilder;

public class MigrationTo3 {
	private Database database;

	public MigrationTo3(Database database) {
		this.database = database;
	}

	public void migrate() {
		addCertificateColumns();
	}

	private void addCertificateColumns() {
		TableBuilder table = new TableBuilder("Certificates");
		table.addTextNoCase("Email2");
		table.addTextNoCase("Subject2");
		table.addTextNoCase("Issuer2");

		// Add-column statements are used because Certificates already exists, so its existing rows
		// and columns stay in place.
		for (String s : table.getAddColumnsSql()) {
			database.execSQL(s);
		}

		Query importer = new Query(database);

		// Copy the existing values into the new columns.
		importer//
				.update("Certificates") //
				.set(String.format("%s = %s", "Email2", "Email"), new Object[0]) //
				.set(String.format("%s = %s", "Subject2", "Subject"), new Object[0]) //
				.set(String.format("%s = %s", "Issuer2", "Issuer"), new Object[0]) //
				.execute();
	}
}
