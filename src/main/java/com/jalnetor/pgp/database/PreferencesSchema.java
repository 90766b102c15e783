/*
 * Re-exports the preferences column constants for this package's table classes.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.pgp.db.columns.PreferencesColumns;

public interface PreferencesSchema extends PreferencesColumns {
}
