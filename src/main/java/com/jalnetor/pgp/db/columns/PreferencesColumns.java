/*
 * Names the Preferences table columns; ALL_COLUMNS gives the order PreferencesTable.createRecord
 * reads them.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface PreferencesColumns {
    String ID = "id";
    String PASSWORD_CACHING = "passwordCaching";
    String VERSION = "version";
    String DEFAULT_HKP_SERVER = "defaultHkpServer";

    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            PASSWORD_CACHING,
            VERSION,
            DEFAULT_HKP_SERVER);
}
