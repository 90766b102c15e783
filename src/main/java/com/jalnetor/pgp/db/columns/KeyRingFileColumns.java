/*
 * Names the id, guid, path, keyId and isSecRing columns and lists all five in ALL_COLUMNS in
 * declaration order.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface KeyRingFileColumns {
    String ID = "id";
    String GUID = "guid";
    String PATH = "path";
    String KEY_ID = "keyId";
    String IS_SEC_RING = "isSecRing";

    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            GUID,
            PATH,
            KEY_ID,
            IS_SEC_RING);
}
