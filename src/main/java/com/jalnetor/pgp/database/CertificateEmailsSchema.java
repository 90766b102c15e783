/*
 * Re-exports the certificate e-mail column constants for this package's table classes.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.pgp.db.columns.CertificateEmailColumns;

public interface CertificateEmailsSchema extends CertificateEmailColumns {
}
