/*
 * Column names for the Storage table, taken from KeyRingFileColumns.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.pgp.db.columns.KeyRingFileColumns;

public interface StorageColumns extends KeyRingFileColumns {
}
