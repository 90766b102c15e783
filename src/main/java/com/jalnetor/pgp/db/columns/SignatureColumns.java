/*
 * Names the columns of a signature table and lists them in ALL_COLUMNS.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface SignatureColumns {
    String ID = "id";
    String LINK_TO_KEY = "linkToKey";
    String LINK_TO_USER = "linkToUser";
    String PACKET_TAG = "packetTag";
    String VERSION = "version";
    String SIGNATURE_TYPE = "signatureType";
    String KEY_ID = "keyId";
    String KEY_ALGORITHM = "keyAlgorithm";
    String HASH_ALGORITHM = "hashAlgorithm";
    String CREATION_TIME = "creationTime";

    /**
     * ALL_COLUMNS holds all ten declared names in declaration order, starting with id. Any reader
     * consuming a cursor positionally must follow this order.
     */
    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            LINK_TO_KEY,
            LINK_TO_USER,
            PACKET_TAG,
            VERSION,
            SIGNATURE_TYPE,
            KEY_ID,
            KEY_ALGORITHM,
            HASH_ALGORITHM,
            CREATION_TIME);
}
