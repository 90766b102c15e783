/*
 * Names the Keys table columns used by KeysTable and KeysSchema.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface KeyStorageColumns {
    String ID = "id";
    String STORAGE_ID = "storageId";
    String KEY_ID = "keyId";
    String IS_ENCRYPTION_KEY = "isEncryptionKey";
    String IS_SIGNING_KEY = "isSigningKey";
    String KEY_FLAGS = "keyFlags";
    String IS_MASTER_KEY = "isMasterKey";
    String FINGERPRINT = "fingerprint";

    /**
     * KeysTable.createRecord reads values in exactly this order, so reordering here without
     * changing it there would shift every field.
     */
    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            STORAGE_ID,
            KEY_ID,
            IS_ENCRYPTION_KEY,
            IS_SIGNING_KEY,
            KEY_FLAGS,
            IS_MASTER_KEY,
            FINGERPRINT);
}
