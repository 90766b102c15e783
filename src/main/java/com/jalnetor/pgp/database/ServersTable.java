/*
 * Stores one server text per row in the Servers table, mapping each row to a TextRecord holding
 * the id and the text.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.db.TableNames;
import com.jalnetor.pgp.model.TextRecord;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;

public class ServersTable extends DataTable {

    @Override
    protected DataRow readRow(Cursor2 c) {
        return createRecord(c);
    }

    @Override
    protected void writeRow(QueryBuilder q, DataRow r) {
        writeRow(q, (TextRecord) r);
    }

    @Override
    protected Database getDatabase() {
        return PgpCertificateHelper.getDatabase();
    }

    @Override
    protected String getTableName() {
        return TableNames.serversTable;
    }

    @Override
    protected String[] getColumns() {
        return ServersSchema.ALL_COLUMNS;
    }

    /**
     * Reads id and then server, the order of ServersSchema.ALL_COLUMNS.
     */
    protected TextRecord createRecord(Cursor2 c) {
        TextRecord r = new TextRecord();
        r.id = c.nextInt();
        r.text = c.nextString();
        return r;
    }

    /**
     * Only the server column is written; the id is not set here.
     */
    protected void writeRow(QueryBuilder q, TextRecord r) {
        q.set(ServersSchema.SERVER, r.text);
    }
}
