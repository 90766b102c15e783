/*
 * Maps key packet rows of the Keys table to PacketRecord objects and back, and offers lookups by
 * storage id, key id and capability flags. Fingerprint bytes travel as encoded text: writeRow
 * encodes them and createRecord decodes them.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.db.TableNames;
import com.jalnetor.pgp.model.PacketRecord;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;

import java.util.List;

/**
 * Stores PacketRecord rows; writeRow and createRecord hold the mapping of fields to columns.
 */
public class KeysTable extends DataTable {

    @Override
    protected DataRow readRow(Cursor2 c) {
        return createRecord(c);
    }

    @Override
    protected void writeRow(QueryBuilder q, DataRow r) {
        writeRow(q, (PacketRecord) r);
    }

    @Override
    protected Database getDatabase() {
        return PgpCertificateHelper.getDatabase();
    }

    @Override
    protected String getTableName() {
        return TableNames.keysTable;
    }

    @Override
    protected String[] getColumns() {
        return KeysSchema.ALL_COLUMNS;
    }

    /**
     * Reads positionally in KeysSchema.ALL_COLUMNS order, passing each boolean field's current
     * value to nextBoolean as its fallback.
     */
    protected PacketRecord createRecord(Cursor2 c) {
        PacketRecord r = new PacketRecord();
        r.id = c.nextInt();
        r.storageId = c.nextInt();
        r.keyId = c.nextLong();
        r.isEncryptionKey = c.nextBoolean(r.isEncryptionKey);
        r.isSigningKey = c.nextBoolean(r.isSigningKey);
        r.keyFlags = c.nextInt();
        r.isMasterKey = c.nextBoolean(r.isMasterKey);
        r.fingerprint = PgpCertificateHelper.hexDecode(c.nextString());
        return r;
    }

    /**
     * The id is not written.
     */
    protected void writeRow(QueryBuilder q, PacketRecord r) {
        q.set(KeysSchema.STORAGE_ID, r.storageId);
        q.set(KeysSchema.KEY_ID, r.keyId);
        q.set(KeysSchema.IS_ENCRYPTION_KEY, r.isEncryptionKey);
        q.set(KeysSchema.IS_SIGNING_KEY, r.isSigningKey);
        q.set(KeysSchema.KEY_FLAGS, r.keyFlags);
        q.set(KeysSchema.IS_MASTER_KEY, r.isMasterKey);
        // The fingerprint bytes are stored as an encoded string.
        q.set(KeysSchema.FINGERPRINT, PgpCertificateHelper.hexEncode(r.fingerprint));
    }

    /**
     * Deletes every key row whose storageId is in the given list.
     */
    public void deleteByStorageIds(List<String> storageIds) {
        deleteWhereIn(KeysSchema.STORAGE_ID, storageIds);
    }

    /**
     * The signing flag and the storage id must both match. findEncryptionKeys works the same way
     * with the encryption flag.
     */
    public List<PacketRecord> findSigningKeys(int storageId) {
        return newSelect().where(KeysSchema.IS_SIGNING_KEY, true).where(KeysSchema.STORAGE_ID, storageId).list();
    }

    public List<PacketRecord> findEncryptionKeys(int storageId) {
        return newSelect().where(KeysSchema.IS_ENCRYPTION_KEY, true).where(KeysSchema.STORAGE_ID, storageId).list();
    }

    public List<PacketRecord> findByStorageId(int storageId) {
        return newSelect().where(KeysSchema.STORAGE_ID, storageId).list();
    }

    public List<PacketRecord> findByKeyId(long keyId) {
        return newSelect().where(KeysSchema.KEY_ID, keyId).list();
    }

    /**
     * Returns only the first row that matches both the storage id and the key id.
     */
    public PacketRecord findByStorageIdAndKeyId(int storageId, long keyId) {
        return (PacketRecord) newSelect().where(KeysSchema.STORAGE_ID, storageId).where(KeysSchema.KEY_ID, keyId).first();
    }
}
