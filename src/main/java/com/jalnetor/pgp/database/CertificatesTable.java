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
 * KeyRecord fields are stored in certificate columns under other names; writeRow and createRecord
 * hold the mapping.
 */
public class CertificatesTable extends DataTable {

    @Override
    protected DataRow readRow(Cursor2 c) {
        return createRecord(c);
    }

    @Override
    public void insert(DataRow r) {
        insert((KeyRecord) r);
    }

    @Override
    protected void writeRow(QueryBuilder q, DataRow r) {
        writeRow(q, (KeyRecord) r);
    }

    @Override
    public void update(DataRow r) {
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
     * Each next call consumes one column in CertificateColumns.ALL_COLUMNS order, so reads must
     * stay in that exact sequence.
     */
    protected KeyRecord createRecord(Cursor2 c) {
        KeyRecord r = new KeyRecord();
        r.id = c.nextInt();
        r.guid = c.nextString();
        r.storageGuid = c.nextString();
        r.userId = c.nextString();
        // The field's current value is passed as the default the cursor returns in its place.
        r.canSign = c.nextBoolean(r.canSign);
        r.canEncrypt = c.nextString();
        r.hashAlgs = c.nextString();
        // The Serial column holds encoded bytes; they are turned back into a BigInteger here.
        r.symmetricAlgs = PgpCertificateHelper.toBigInteger(PgpCertificateHelper.hexDecode(c.nextString()));
        r.compressionAlgs = PgpCertificateHelper.hexDecode(c.nextString());
        r.keyFlags = PgpCertificateHelper.hexDecode(c.nextString());
        r.keyCreationTime = c.nextDate();
        r.keyExpirationTime = c.nextDate();
        r.keyword1 = c.nextString();
        r.keyword2 = c.nextString();
        r.isPrimaryUser = c.nextBoolean(r.isPrimaryUser);
        r.trust = KeySource.fromCode(c.nextInt());
        r.isSecRing = c.nextBoolean(r.isSecRing);
        r.userIds = StringListCodec.decode(c.nextString());
        return r;
    }

    /**
     * Fills in a new guid and recomputes isSecRing on the record itself, so the caller sees both
     * values afterwards.
     */
    protected void writeRow(QueryBuilder q, KeyRecord r) {
        if (r.guid == null) {
            r.guid = CollectionUtils.newGuid();
        }

        // isSecRing is stored as HasEmail, so it is derived from the e-mail list and any value set
        // beforehand is overwritten.
        r.isSecRing = CollectionUtils.isNotEmpty(r.userIds);

        q.set(CertificatesSchema.GUID, r.guid);
        q.set(CertificatesSchema.PUB_PATH, r.storageGuid);
        q.set(CertificatesSchema.PRIV_PATH, r.userId);
        q.set(CertificatesSchema.IS_PRIV_KEY, r.canSign);
        q.set(CertificatesSchema.SUBJECT2, r.canEncrypt);
        q.set(CertificatesSchema.ISSUER2, r.hashAlgs);
        q.set(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(r.symmetricAlgs));
        q.set(CertificatesSchema.SUBJECT_KEY_ID, PgpCertificateHelper.hexEncode(r.compressionAlgs));
        q.set(CertificatesSchema.SIGNATURE, PgpCertificateHelper.hexEncode(r.keyFlags));
        q.set(CertificatesSchema.START_DATE, r.keyCreationTime);
        q.set(CertificatesSchema.END_DATE, r.keyExpirationTime);
        q.set(CertificatesSchema.DISPLAY_NAME, r.keyword1);
        q.set(CertificatesSchema.FINGERPRINT, r.keyword2);
        q.set(CertificatesSchema.IS_TRUSTED, r.isPrimaryUser);
        q.set(CertificatesSchema.ORIGIN, r.trust.getCode());
        q.set(CertificatesSchema.HAS_EMAIL, r.isSecRing);
        q.set(CertificatesSchema.EMAILS, StringListCodec.encode(r.userIds));
    }

    /**
     * Every e-mail also gets its own CertificateEmails row so findByEmails can search by it.
     */
    public void insert(KeyRecord r) {
        // The parent insert runs first, so r.id is used as certId below; the e-mail rows rely on
        // it.
        super.insert(r);

        insertEmailsFor(r);
    }

    private void insertEmailsFor(KeyRecord r) {
        // Nothing is added when there are no e-mails.
        if (CollectionUtils.isNotEmpty(r.userIds)) {
            List<StorageRecord> storages = CollectionUtils.newList();
            for (String userId : r.userIds) {
                StorageRecord rr = new StorageRecord();
                rr.storageId = r.id;
                rr.storageName = userId;
                storages.add(rr);
            }
            PgpCertificateHelper.getKeyUserDao().insertAll(storages);
        }
    }

    public List<KeyRecord> findBySerial(BigInteger serial, boolean isPrivate) {
        // Serial is compared as its encoded string, so the encoding must match what writeRow
        // stored.
        return newSelect()
                .where(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(serial))
                .where(CertificatesSchema.IS_PRIV_KEY, isPrivate)
                .list();
    }

    public KeyRecord findPrivateBySerial(BigInteger serial) {
        return (KeyRecord) newSelect()
                .where(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(serial))
                .where(CertificatesSchema.IS_PRIV_KEY, true).first();
    }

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
            b.where(CertificatesSchema.ISSUER2, CollectionUtils.asString(info.issuer));
            b.where(CertificatesSchema.SERIAL_NUMBER, PgpCertificateHelper.hexOf(info.serialNumber));
        }

        return b.list();
    }

    /**
     * Conditions are only added for the fields that are present; all added conditions must hold
     * together.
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

        // With no field given, the query would return every public row, so it throws instead.
        if (!doSearch) {
            throw new RuntimeException(Strings.markTranslatable("No constraints applied."));
        }

        return b.list();
    }

    public KeyRecord findByGuid(String guid) {
        return (KeyRecord) newSelect().where(CertificatesSchema.GUID, guid).first();
    }

    /**
     * Selects the certificates whose id appears with any of the given e-mails in
     * CertificateEmails.
     */
    public List<KeyRecord> findByEmails(List<String> emails) {
        QueryBuilder b = query().from(TableNames.certificateEmailsTable)
                .whereIn(CertificateEmailsSchema.EMAIL, emails)
                .column(CertificateEmailsSchema.CERT_ID);
        return newSelect().whereInQuery(CertificatesSchema.ID, b).list();
    }

    public List<KeyRecord> findByName(String name, boolean onlyWithoutEmail) {
        QueryBuilder q = newSelect();
        // Passing true returns only rows without e-mail; false returns only rows with e-mail.
        q.where(CertificatesSchema.HAS_EMAIL, !onlyWithoutEmail);
        filterByName(q, name);
        orderByDisplayName(q);
        return q.list();
    }

    private void orderByDisplayName(QueryBuilder q) {
        q.orderBy(CertificatesSchema.DISPLAY_NAME);
    }

    /**
     * An empty or missing name adds no filter.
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
     * Every row with this fingerprint is updated, not just one.
     */
    public void setTrusted(String finger, boolean isTrusted) {
        newUpdate().set(CertificatesSchema.IS_TRUSTED, isTrusted)
                .where(CertificatesSchema.FINGERPRINT, finger).execute();
    }

    /**
     * Returns false when no row matches the fingerprint.
     */
    public boolean isTrusted(String finger) {
        Boolean b = newSelect().column(CertificatesSchema.IS_TRUSTED)
                .where(CertificatesSchema.FINGERPRINT, finger).scalar(ValueReaders.BOOLEAN);
        return b == null ? false : b.booleanValue();
    }

    public List<KeyRecord> findBySignature(byte[] signature) {
        return newSelect().where(CertificatesSchema.SIGNATURE, PgpCertificateHelper.hexEncode(signature)).list();
    }

    /**
     * After the update, the e-mail rows for this record are replaced by its current e-mails.
     */
    public void update(KeyRecord r) {
        super.update(r);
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
     * Rows are matched on certId against the ids of the given records.
     */
    private void deleteEmailsFor(List<KeyRecord> list) {
        List<String> guids = PgpCertificateHelper.rowNames(list);
        PgpCertificateHelper.getKeyUserDao().deleteWhereIn(CertificateEmailsSchema.CERT_ID, guids);
    }
}
