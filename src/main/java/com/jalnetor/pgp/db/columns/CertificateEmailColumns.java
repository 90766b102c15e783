/*
 * Names the CertificateEmails columns; certId links each e-mail row to a certificate.
 */
package com.jalnetor.pgp.db.columns;

import com.jalnetor.commons.utils.CollectionUtils;

public interface CertificateEmailColumns {
    String ID = "id";
    String CERT_ID = "certId";
    String EMAIL = "email";

    String[] ALL_COLUMNS = CollectionUtils.arrayOf(ID,
            CERT_ID,
            EMAIL);
}
