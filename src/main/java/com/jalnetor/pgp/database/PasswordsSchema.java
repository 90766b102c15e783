/*
 * Re-exports the password cache column constants for this package's table classes.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.pgp.db.columns.PasswordCacheColumns;

public interface PasswordsSchema extends PasswordCacheColumns {
}
