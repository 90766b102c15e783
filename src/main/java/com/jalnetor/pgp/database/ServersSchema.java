/*
 * Re-exports the server column constants for this package's table classes.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.pgp.db.columns.ServerColumns;

public interface ServersSchema extends ServerColumns {
}
