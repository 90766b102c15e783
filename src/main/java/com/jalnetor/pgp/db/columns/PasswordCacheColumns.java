/*
 * Names the Passwords table columns; ALL_COLUMNS gives the order PasswordsTable.createRecord reads
 * them.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface PasswordCacheColumns {
    String ID = "id";
    String CACHE = "cache";
    String KEY = "key";
    String PASSWORD = "password";
    String TIMESTAMP = "timestamp";

    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            CACHE,
            KEY,
            PASSWORD,
            TIMESTAMP);
}
