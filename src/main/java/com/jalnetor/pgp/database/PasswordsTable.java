/*
 * Stores cached name and value pairs in the Passwords table, with a timestamp for each entry.
 * Entries are keyed by an integer cache type plus a name, and both lookup and delete use that
 * pair.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.db.TableNames;
import com.jalnetor.pgp.model.PairRecord;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;

public class PasswordsTable extends DataTable {

    @Override
    protected DataRow readRow(Cursor2 c) {
        return createRecord(c);
    }

    @Override
    protected void writeRow(QueryBuilder q, DataRow r) {
        writeRow(q, (PairRecord) r);
    }

    @Override
    protected Database getDatabase() {
        return PgpCertificateHelper.getDatabase();
    }

    @Override
    protected String getTableName() {
        return TableNames.passwordsTable;
    }

    @Override
    protected String[] getColumns() {
        return PasswordsSchema.ALL_COLUMNS;
    }

    /**
     * Reads in PasswordsSchema.ALL_COLUMNS order: the cache column fills type, and the key column
     * fills name.
     */
    protected PairRecord createRecord(Cursor2 c) {
        PairRecord r = new PairRecord();
        r.id = c.nextInt();
        r.type = c.nextInt();
        r.name = c.nextString();
        r.value = c.nextString();
        r.timestamp = c.nextLong();
        return r;
    }

    /**
     * The id is not written.
     */
    protected void writeRow(QueryBuilder q, PairRecord r) {
        // type goes to cache, name to key and value to password, mirroring createRecord.
        q.set(PasswordsSchema.CACHE, r.type);
        q.set(PasswordsSchema.KEY, r.name);
        q.set(PasswordsSchema.PASSWORD, r.value);
        q.set(PasswordsSchema.TIMESTAMP, r.timestamp);
    }

    /**
     * Returns only the first row for the pair, even when several rows share it.
     */
    public PairRecord findByCacheAndKey(int cache, String key) {
        return (PairRecord) newSelect().where(PasswordsSchema.CACHE, cache).where(PasswordsSchema.KEY, key).first();
    }

    /**
     * Removes every row matching both the cache and the key.
     */
    public void deleteByCacheAndKey(int cache, String key) {
        newDelete().where(PasswordsSchema.CACHE, cache).where(PasswordsSchema.KEY, key).execute();
    }
}
