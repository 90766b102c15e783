/*
 * Holds the target schema version passed to the migration runner.
 */
package com.jalnetor.pgp.db;

public class DatabaseVersion {
    public static final int CURRENT_VERSION = 6;
}
