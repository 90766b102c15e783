/*
 * Names the columns of the user id table, which refers to storage through both storageId and
 * storageGuid, and lists them in ALL_COLUMNS.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface UserIdColumns {
    String ID = "id";
    String GUID = "guid";
    String STORAGE_ID = "storageId";
    String STORAGE_GUID = "storageGuid";
    String USER_ID = "userId";
    String CAN_SIGN = "canSign";
    String CAN_ENCRYPT = "canEncrypt";
    String COMPRESSION_ALGS = "compressionAlgs";
    String HASH_ALGS = "hashAlgs";
    String SYMMETRIC_ALGS = "symmetricAlgs";
    String KEY_FLAGS = "keyFlags";
    String IS_PRIMARY_USER = "isPrimaryUser";
    String KEY_ID = "keyId";
    String KEY_CREATION_TIME = "keyCreationTime";
    String KEY_EXPIRATION_TIME = "keyExpirationTime";
    String IS_SEC_RING = "isSecRing";
    String IS_TRUSTED = "isTrusted";
    String KEYWORD1 = "keyword1";
    String KEYWORD2 = "keyword2";

    /**
     * ALL_COLUMNS contains all nineteen declared names in declaration order. A reader consuming a
     * cursor positionally must follow this order, so any added column belongs both here and in
     * that reader.
     */
    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            GUID,
            STORAGE_ID,
            STORAGE_GUID,
            USER_ID,
            CAN_SIGN,
            CAN_ENCRYPT,
            COMPRESSION_ALGS,
            HASH_ALGS,
            SYMMETRIC_ALGS,
            KEY_FLAGS,
            IS_PRIMARY_USER,
            KEY_ID,
            KEY_CREATION_TIME,
            KEY_EXPIRATION_TIME,
            IS_SEC_RING,
            IS_TRUSTED,
            KEYWORD1,
            KEYWORD2);
}
