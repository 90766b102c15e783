/*
 * Opens the main database lazily, once per provider, migrating it before the first open and
 * logging each step under the Database tag.
 */
package com.jalnetor.pgp.db;

import com.jalnetor.commons.diagnostic.Track;
import com.google.inject.Inject;
import com.elmelia.database.Database;
import com.elmelia.database.DatabaseOpener;

public class MainDatabaseProvider {
    private DatabaseOpener opener;

    @Inject
    public MainDatabaseProvider(DatabaseOpener opener) {
        this.opener = opener;
    }

    private Database mainDatabase;

    /**
     * The first locked check returns an already opened database. The path is resolved outside the
     * lock. The second check stops a concurrent caller from migrating and opening again.
     */
    public Database getDatabase() {
        synchronized (this) {
            if (mainDatabase != null) {
                return mainDatabase;
            }
        }

        String mainDatabasePath = DatabasePaths.getMainDatabasePath();
        synchronized (this) {
            if (mainDatabase == null) {
                logMessage("Migrate main database.");
                // Migration runs before the open call. If either step throws, mainDatabase stays
                // null and the next call tries both steps again.
                DatabaseMigrator.migrate();

                logMessage("Open main database.");
                mainDatabase = openDatabase(mainDatabasePath);
                logMessage("Open main database: success.");
            }

            return mainDatabase;
        }
    }

    private Database openDatabase(String mainDatabasePath) {
        return opener.open(mainDatabasePath);
    }

    private static void logMessage(String format, Object... args) {
        Track.it(String.format(format, args), "Database");
    }
}
