/*
 * Runnable that deletes the given storage IDs from the storage, keys and user-ID tables, in that
 * order.
 */
package com.jalnetor.pgp;

import java.util.List;

class KeyListRefresher implements Runnable {
    private final List keys;

    KeyListRefresher(List keys) {
        this.keys = keys;
    }

    @Override
    public void run() {
        PgpCertificateHelper.getStorageDao().deleteByIds(keys);
        PgpCertificateHelper.getKeysDao().deleteByStorageIds(keys);
        PgpCertificateHelper.getUserIdDao().removeByStorageIds(keys);
    }
}
