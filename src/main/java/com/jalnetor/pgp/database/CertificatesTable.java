/*
 * Persists certificate records in the Certificates table and keeps the CertificateEmails table in
 * step with each record's e-mail list. The DataRow overrides cast to KeyRecord and hand off to
 * typed overloads. writeRow turns byte arrays and the serial number into encoded text, and
 * createRecord decodes them on the way back. Finder methods encode their arguments the same way
 * before comparing, so queried values match stored ones. Insert, update and delete each touch the
 * e-mail table after the certificate row itself.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.StringListCodec;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.data.access.DataTable;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.db.TableNames;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.StorageRecord;
import com.jalnetor.pgp.screens.keytabs.CertificateInfo;
import com.jalnetor.pgp.service.Strings;
import com.elmelia.database.Cursor2;
import com.elmelia.database.Database;
import com.elmelia.database.QueryBuilder;
import com.elmelia.database.readers.ValueReaders;

import java.math.BigInteger;
import java.util.List;

/**
 * Stores KeyRecord rows; writeRow and createRecord hold the mapping of fields to columns.
 */
public class CertificatesTable extends DataTable {

    @Override
    protected DataRow readRow(Cursor2 c) {
        return createRecord(c);
    }

    @Override
    public void insert(DataRow r) {
        // Routes the generic insert to the typed overload so that e-mail rows are added too. A
        // non-KeyRecord argument throws ClassCastException.
        insert((KeyRecord) r);
    }

    @Override
    protected void writeRow(QueryBuilder q, DataRow r) {
        writeRow(q, (KeyRecord) r);
    }

    @Override
    public void update(DataRow r) {
        // Routes the generic update to the typed overload so that e-mail rows are replaced as
        // well.
        update((KeyRecord) r);
    }

    @Override
    protected Database getDatabase() {
        return PgpCertificateHelper.getDatabase();
    }

    @Override
    protected String getTableName() {
        return TableNames.certificatesTable;
    }

    @Override
    protected String[] getColumns() {
        return CertificatesSchema.ALL_COLUMNS;
    }

    /**
     * Reads the columns positionally in CertificatesSchema.ALL_COLUMNS order, so adding or moving
     * a column means changing both places together. Each nextBoolean call is given the record's
     * current field value as its fallback.
     */
    protected KeyRecord createRecord(Cursor2 c) {
        KeyRecord r = new KeyRecord();
        r.id = c.nextInt();
        r.guid = c.nextString();
        r.pubPath = c.nextString();
        r.privPath = c.nextString();
        r.isPrivateKey = c.nextBoolean(r.isPrivateKey);
        r.subject = c.nextString();
        r.issuer = c.nextString();
        // The stored serial is encoded text: it is decoded to bytes and then turned into a
        // BigInteger, the reverse of hexOf in writeRow.
        r.serialNumber = PgpCertificateHelper.toBigInteger(PgpCertificateHelper.hexDecode(c.nextString()));
        r.subjectKeyId = PgpCertificateHelper.hexDecode(c.nextString());
        r.signature = PgpCertificateHelper.hexDecode(c.nextString());
        r.startDate = c.nextDate();
        r.endDate = c.nextDate();
        r.displayName = c.nextString();
        r.fingerprint = c.nextString();
        r.isTrusted = c.nextBoolean(r.isTrusted);
        // Origin is stored as an integer code and mapped back through KeySource.fromCode.
        r.origin = KeySource.fromCode(c.nextInt());
        r.hasEmail = c.nextBoolean(r.hasEmail);
        // The whole e-mail list lives in one column as the text that StringListCodec.encode
        // produced in writeRow.
        r.emails = StringListCodec.decode(c.nextString());
        return r;
    }

    /**
     * Fills in a new guid and recomputes hasEmail on the record itself, so the caller sees both
     * values afterwards.
     */
    protected void writeRow(QueryBuilder q, KeyRecord r) {
        // A record written without a guid gets a new one here, so findByGuid can locate it
        // afterwards.
        if (r.guid == null) {
            r.guid = CollectionUtils.newGuid();
        }

        // hasEmail is stored as HasEmail, so it is derived from the e-mail list and any value set
        // beforehand is overwritten.
        r.hasEmail = CollectionUtils.isNotEmpty(r.emails);

        q.set(CertificatesSchema.GUID, r.guid);
        q.set(CertificatesSchema.PUB_PATH, r.pubPath);
        q.set(CertificatesSchema.PRIV_PATH, r.privPath);
        q.set(CertificatesSchema.IS_PRIV_KEY, r.isPrivateKey);
        q.set(CertificatesSchema.SUBJECT2, r.subject);
        q.set(CertificatesSchema.ISSUER2, r.issuer);
        q.set(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(r.serialNumber));
        q.set(CertificatesSchema.SUBJECT_KEY_ID, PgpCertificateHelper.hexEncode(r.subjectKeyId));
        q.set(CertificatesSchema.SIGNATURE, PgpCertificateHelper.hexEncode(r.signature));
        q.set(CertificatesSchema.START_DATE, r.startDate);
        q.set(CertificatesSchema.END_DATE, r.endDate);
        q.set(CertificatesSchema.DISPLAY_NAME, r.displayName);
        q.set(CertificatesSchema.FINGERPRINT, r.fingerprint);
        q.set(CertificatesSchema.IS_TRUSTED, r.isTrusted);
        // Only the enum's code is stored; origin is dereferenced here, so a null origin throws
        // NullPointerException.
        q.set(CertificatesSchema.ORIGIN, r.origin.getCode());
        q.set(CertificatesSchema.HAS_EMAIL, r.hasEmail);
        q.set(CertificatesSchema.EMAILS, StringListCodec.encode(r.emails));
    }

    /**
     * Inserts the certificate row first and the e-mail rows second. The e-mail rows copy r.id as
     * it stands once super.insert has returned.
     */
    public void insert(KeyRecord r) {
        super.insert(r);

        insertEmailsFor(r);
    }

    /**
     * Builds one StorageRecord per string in r.emails, each linked by certId, and writes them all
     * in a single insertAll call. Duplicate strings produce duplicate rows, and an empty list
     * writes nothing.
     */
    private void insertEmailsFor(KeyRecord r) {
        if (CollectionUtils.isNotEmpty(r.emails)) {
            List<StorageRecord> storages = CollectionUtils.newList();
            for (String userId : r.emails) {
                StorageRecord rr = new StorageRecord();
                rr.certId = r.id;
                rr.email = userId;
                storages.add(rr);
            }
            PgpCertificateHelper.getCertificateEmailsDao().insertAll(storages);
        }
    }

    /**
     * The serial and the IsPrivKey flag must both match. The serial goes through hexOf so that it
     * equals the text writeRow stored.
     */
    public List<KeyRecord> findBySerial(BigInteger serial, boolean isPrivate) {
        return newSelect()
                .where(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(serial))
                .where(CertificatesSchema.IS_PRIV_KEY, isPrivate)
                .list();
    }

    /**
     * Returns only the first private row with that serial, even when several rows share it.
     */
    public KeyRecord findPrivateBySerial(BigInteger serial) {
        return (KeyRecord) newSelect()
                .where(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(serial))
                .where(CertificatesSchema.IS_PRIV_KEY, true).first();
    }

    /**
     * HasEmail is the flag writeRow derives from the e-mail list. This query therefore finds
     * private records whose list was non-empty when they were last written.
     */
    public List<KeyRecord> findPrivateWithEmail() {
        return newSelect().where(CertificatesSchema.IS_PRIV_KEY, true).
                where(CertificatesSchema.HAS_EMAIL, true).
                list();
    }

    /**
     * A non-empty publicKey alone decides the match; otherwise issuer and serial must both match.
     */
    public List<KeyRecord> findPublicBySubjectKeyOrIssuer(CertificateInfo info) {
        QueryBuilder b = newSelect();
        b.where(CertificatesSchema.IS_PRIV_KEY, false);

        if (CollectionUtils.hasBytes(info.publicKey)) {
            b.where(CertificatesSchema.SUBJECT_KEY_ID, PgpCertificateHelper.hexEncode(info.publicKey));
        } else {
            // The issuer goes through CollectionUtils.asString to compare against Issuer2. The
            // deprecated Issuer column is not consulted.
            b.where(CertificatesSchema.ISSUER2, CollectionUtils.asString(info.issuer));
            b.where(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(info.serialNumber));
        }

        return b.list();
    }

    /**
     * Adds a condition, on top of IsPrivKey false, for each of issuer, subject, publicKey bytes
     * and serial number that is present. For example, with only serialNumber set the query filters
     * on IsPrivKey and SerialNumber. With nothing set it throws, so this method never returns
     * every public row.
     */
    public List<KeyRecord> findPublicByConstraints(CertificateInfo info) {
        boolean doSearch = false;

        QueryBuilder b = newSelect();
        b.where(CertificatesSchema.IS_PRIV_KEY, false);

        if (info.issuer != null) {
            b.where(CertificatesSchema.ISSUER2, CollectionUtils.asString(info.issuer));
            doSearch = true;
        }

        if (info.subject != null) {
            b.where(CertificatesSchema.SUBJECT2, CollectionUtils.asString(info.subject));
            doSearch = true;
        }

        if (CollectionUtils.hasBytes(info.publicKey)) {
            b.where(CertificatesSchema.SUBJECT_KEY_ID, PgpCertificateHelper.hexEncode(info.publicKey));
            doSearch = true;
        }

        if (info.serialNumber != null) {
            b.where(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(info.serialNumber));
            doSearch = true;
        }

        if (!doSearch) {
            throw new RuntimeException(Strings.markTranslatable("No constraints applied."));
        }

        return b.list();
    }

    public KeyRecord findByGuid(String guid) {
        return (KeyRecord) newSelect().where(CertificatesSchema.GUID, guid).first();
    }

    /**
     * A subquery selects certId from CertificateEmails for the given addresses, and the outer
     * select returns certificates whose id is in that set. A certificate matching several
     * addresses therefore appears once.
     */
    public List<KeyRecord> findByEmails(List<String> emails) {
        QueryBuilder b = query().from(TableNames.certificateEmailsTable)
                .whereIn(CertificateEmailsSchema.EMAIL, emails)
                .column(CertificateEmailsSchema.CERT_ID);
        return newSelect().whereInQuery(CertificatesSchema.ID, b).list();
    }

    /**
     * The HasEmail condition is always applied, using the negation of onlyWithoutEmail. Passing
     * true keeps rows with HasEmail false, and passing false keeps rows with HasEmail true. The
     * name filter is optional, and results are sorted by DisplayName.
     */
    public List<KeyRecord> findByName(String name, boolean onlyWithoutEmail) {
        QueryBuilder q = newSelect();
        q.where(CertificatesSchema.HAS_EMAIL, !onlyWithoutEmail);
        filterByName(q, name);
        orderByDisplayName(q);
        return q.list();
    }

    private void orderByDisplayName(QueryBuilder q) {
        q.orderBy(CertificatesSchema.DISPLAY_NAME);
    }

    /**
     * When name has no text, no condition is added. Otherwise likePattern turns the name into a
     * LIKE pattern, which is matched against DisplayName inside an id subquery.
     */
    private void filterByName(QueryBuilder q, String name) {
        if (CollectionUtils.hasText(name)) {
            String nameSql = PgpCertificateHelper.likePattern(name);

            QueryBuilder orQuery = newSelect()
                    .column(CertificatesSchema.ID)
                    .combineWith("OR")
                    .like(CertificatesSchema.DISPLAY_NAME, nameSql);

            q.whereInQuery(CertificatesSchema.ID, orQuery);
        }
    }

    /**
     * Updates every row with that fingerprint, so public and private records sharing it change
     * together.
     */
    public void setTrusted(String finger, boolean isTrusted) {
        newUpdate().set(CertificatesSchema.IS_TRUSTED, isTrusted)
                .where(CertificatesSchema.FINGERPRINT, finger).execute();
    }

    public boolean isTrusted(String finger) {
        Boolean b = newSelect().column(CertificatesSchema.IS_TRUSTED)
                .where(CertificatesSchema.FINGERPRINT, finger).scalar(ValueReaders.BOOLEAN);
        // When scalar yields null, the result is reported as not trusted.
        return b == null ? false : b.booleanValue();
    }

    /**
     * The signature bytes are encoded the same way writeRow stores them before they are compared.
     */
    public List<KeyRecord> findBySignature(byte[] signature) {
        return newSelect().where(CertificatesSchema.SIGNATURE, PgpCertificateHelper.hexEncode(signature)).list();
    }

    /**
     * After the update, the e-mail rows for this record are replaced by its current e-mails.
     */
    public void update(KeyRecord r) {
        super.update(r);
        // Old e-mail rows are removed before the current list is inserted, so an emptied list
        // leaves no rows behind.
        deleteEmailsFor(CollectionUtils.listOf(r));
        insertEmailsFor(r);
    }

    @Override
    public void delete(List list) {
        super.delete(list);

        // Remove the e-mail rows that belong to the deleted certificates.
        deleteEmailsFor(list);
    }

    /**
     * Passes the values returned by PgpCertificateHelper.rowNames to deleteWhereIn on the certId
     * column.
     */
    private void deleteEmailsFor(List<KeyRecord> list) {
        List<String> guids = PgpCertificateHelper.rowNames(list);
        PgpCertificateHelper.getCertificateEmailsDao().deleteWhereIn(CertificateEmailsSchema.CERT_ID, guids);
    }
}
