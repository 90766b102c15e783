package com.elmelia.database.migrations;

/**
 * The base of a package of migration steps. Each step is a class MigrationTo{n} in that package,
 * built with the Database and run by its migrate() method.
 */
public abstract class Migrator {
}
