/*
 * Holds application settings in the Preferences table and treats its first row as the settings
 * record. findSettings returns that row or a fresh default record. save copies that row's id onto
 * the incoming record before delegating, so repeated saves target the same id.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.db.TableNames;
import com.jalnetor.pgp.model.SettingsRecord;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;

public class PreferencesTable extends DataTable {

    @Override
    protected DataRow readRow(Cursor2 c) {
        return createRecord(c);
    }

    @Override
    protected void writeRow(QueryBuilder q, DataRow r) {
        writeRow(q, (SettingsRecord) r);
    }

    @Override
    protected Database getDatabase() {
        return PgpCertificateHelper.getDatabase();
    }

    @Override
    protected String getTableName() {
        return TableNames.preferencesTable;
    }

    @Override
    protected String[] getColumns() {
        return PreferencesSchema.ALL_COLUMNS;
    }

    /**
     * The cursor falls back to the record's own default for passwordCaching and version.
     */
    protected SettingsRecord createRecord(Cursor2 c) {
        SettingsRecord r = new SettingsRecord();
        r.id = c.nextInt();
        r.passwordCaching = c.nextIntOr(r.passwordCaching);
        r.version = c.nextIntOr(r.version);
        r.defaultHkpServer = c.nextString();
        return r;
    }

    /**
     * The id is not written here; save sets it on the record before delegating.
     */
    protected void writeRow(QueryBuilder q, SettingsRecord r) {
        q.set(PreferencesSchema.PASSWORD_CACHING, r.passwordCaching);
        q.set(PreferencesSchema.VERSION, r.version);
        q.set(PreferencesSchema.DEFAULT_HKP_SERVER, r.defaultHkpServer);
    }

    /**
     * The table keeps one row: saving replaces it.
     */
    @Override
    public void save(DataRow r) {
        // findSettings runs first, so the incoming id is replaced by the stored row's id. When the
        // table is empty, it is replaced by a new SettingsRecord's default id instead.
        r.id = findSettings().id;
        super.save(r);
    }

    public SettingsRecord findSettings() {
        // An empty table yields a default SettingsRecord, so callers never receive null.
        SettingsRecord record = (SettingsRecord) newSelect().first();
        return record != null ? record : new SettingsRecord();
    }
}
