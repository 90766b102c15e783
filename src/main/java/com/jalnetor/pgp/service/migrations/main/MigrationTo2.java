/*
 * Migration step that changes no tables; it creates logging settings, sets their tag list to the
 * single tag Import and saves them.
 */
package com.jalnetor.pgp.service.migrations.main;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.logging.LoggingSettings;
import com.elmelia.database.Database;

public class MigrationTo2 {
	public MigrationTo2(Database database) {
	}

	public void migrate() {
		enableImportLogging();
	}

	private void enableImportLogging() {
		LoggingSettings p = LoggingSettings.create();
		p.setTags(CollectionUtils.toList(new String[] { "Import" }));
		p.save();
	}

}
