/*
 * Maps rows of the CertificateEmails table, one e-mail address per certificate id, to
 * StorageRecord objects and back. It does this through the DataTable read and write hooks, and the
 * certificate table uses it to keep each certificate's e-mails in step.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.db.TableNames;
import com.jalnetor.pgp.model.StorageRecord;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;

public class CertificateEmailsTable extends DataTable {

    @Override
    protected DataRow readRow(Cursor2 c) {
        return createRecord(c);
    }

    @Override
    protected void writeRow(QueryBuilder q, DataRow r) {
        writeRow(q, (StorageRecord) r);
    }

    @Override
    protected Database getDatabase() {
        return PgpCertificateHelper.getDatabase();
    }

    @Override
    protected String getTableName() {
        return TableNames.certificateEmailsTable;
    }

    @Override
    protected String[] getColumns() {
        return CertificateEmailsSchema.ALL_COLUMNS;
    }

    /**
     * Reads id, certId, email in ALL_COLUMNS order.
     */
    protected StorageRecord createRecord(Cursor2 c) {
        StorageRecord r = new StorageRecord();
        r.id = c.nextInt();
        r.certId = c.nextInt();
        r.email = c.nextString();
        return r;
    }

    /**
     * Writes only certId and email and leaves the id column out. The DataRow overload casts to
     * StorageRecord, so passing any other row type throws ClassCastException.
     */
    protected void writeRow(QueryBuilder q, StorageRecord r) {
        q.set(CertificateEmailsSchema.CERT_ID, r.certId);
        q.set(CertificateEmailsSchema.EMAIL, r.email);
    }
}
