/*
 * Re-exports the key storage column constants for this package's table classes.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.pgp.db.columns.KeyStorageColumns;

public interface KeysSchema extends KeyStorageColumns {
}
