/*
 * Brings the main database file up to the current schema by handing three things to
 * MigrationRunner: the file's path, the MigrationBase class and DatabaseVersion.CURRENT_VERSION.
 */
package com.jalnetor.pgp.db;

import com.jalnetor.pgp.service.migrations.main.MigrationBase;
import com.elmelia.database.MigrationRunner;

public class DatabaseMigrator {

    public static void migrate() {
        String mainDatabasePath = DatabasePaths.getMainDatabasePath();
        runMigration(mainDatabasePath);
    }

    private static void runMigration(String mainDatabasePath) {
        Class<?> baseClass = MigrationBase.class;
        int currentVersion = DatabaseVersion.CURRENT_VERSION;
        MigrationRunner.migrate(mainDatabasePath, baseClass, currentVersion);
    }

}
