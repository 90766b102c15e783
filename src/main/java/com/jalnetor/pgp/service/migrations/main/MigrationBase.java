/*
 * Extends Migrator without adding any members, so it behaves exactly like its superclass.
 */
package com.jalnetor.pgp.service.migrations.main;

public class MigrationBase extends com.elmelia.database.migrations.Migrator {
}
