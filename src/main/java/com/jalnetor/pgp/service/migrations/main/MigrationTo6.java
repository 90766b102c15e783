/*
 * Adds keyserver storage: a Servers table, three default server entries inserted into it, and a
 * text defaultHkpServer column on Preferences. createServers must run before insertDefaultServers,
 * which writes into the new table; the Preferences change does not depend on either.
 */
package com.jalnetor.pgp.service.migrations.main;

import com.jalnetor.commons.utils.CollectionUtils;
import com.elmelia.database.Database;
import com.elmelia.database.Query;
import com.elmelia.database.TableBuilder;

import java.util.List;

public class MigrationTo6 {
	private Database database;

	public MigrationTo6(Database database) {
		this.database = database;
	}

	public void migrate() {
		createServers();
		insertDefaultServers();
		cleanPreferences();
	}

	private void cleanPreferences() {
		TableBuilder table = new TableBuilder("Preferences");
		table.addText("defaultHkpServer");

		for (String s : table.getAddColumnsSql()) {
			database.execSQL(s);
		}
	}

	private void createServers() {
		TableBuilder table = new TableBuilder("Servers");
		table.addId();
		table.addText("server");

		for (String s : table.getCreateSql()) {
			database.execSQL(s);
		}
	}

	private void insertDefaultServers() {
		// Entries are stored exactly as written, host with an optional port; the last one has no
		// port.
		List<String> servers = CollectionUtils.toList(new String[] { //
				"pgp.mit.edu:443", //
				"pgp.surfnet.nl:11371", //
				"p80.pool.sks-keyservers.net" //
		});

		// One insert per server with no transaction and no duplicate check here, so running this
		// step twice would add the three rows again.
		for (String s : servers) {
			new Query(database) //
					.insertInto("Servers") //
					.setValue("server", s) //
					.execute();
		}
	}

}
