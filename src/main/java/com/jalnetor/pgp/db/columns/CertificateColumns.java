/*
 * Names the Certificates table columns and lists in ALL_COLUMNS the ones CertificatesTable reads.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface CertificateColumns {
    String ID = "id";
    String GUID = "guid";
    String PUB_PATH = "PubPath";
    String PRIV_PATH = "PrivPath";

    /**
     * The deprecated names stay declared but are left out of ALL_COLUMNS, and CertificatesTable
     * neither reads nor writes them.
     */
    @Deprecated
    String EMAIL = "Email";
    String IS_PRIV_KEY = "IsPrivKey";

    @Deprecated
    String SUBJECT = "Subject";
    @Deprecated
    String ISSUER = "Issuer";
    String SERIAL_NUMBER = "SerialNumber";
    String SUBJECT_KEY_ID = "SubjectKeyId";
    String SIGNATURE = "Signature";
    String START_DATE = "StartDate";
    String END_DATE = "EndDate";
    String DISPLAY_NAME = "DisplayName";
    String FINGERPRINT = "Fingerprint";
    String IS_TRUSTED = "IsTrusted";
    String ORIGIN = "Origin";

    @Deprecated
    String EMAIL2 = "Email2";
    String SUBJECT2 = "Subject2";
    String ISSUER2 = "Issuer2";

    String HAS_EMAIL = "HasEmail";
    String EMAILS = "Emails";

    /**
     * createRecord reads values from the cursor in exactly this order. SUBJECT2, ISSUER2 and
     * EMAILS appear here in place of the deprecated SUBJECT, ISSUER, EMAIL and EMAIL2.
     */
    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            GUID,
            PUB_PATH,
            PRIV_PATH,
            IS_PRIV_KEY,
            SUBJECT2,
            ISSUER2,
            SERIAL_NUMBER,
            SUBJECT_KEY_ID,
            SIGNATURE,
            START_DATE,
            END_DATE,
            DISPLAY_NAME,
            FINGERPRINT,
            IS_TRUSTED,
            ORIGIN,
            HAS_EMAIL,
            EMAILS);
}
