/*
 * Re-exports the certificate column constants for this package's table classes.
 */
package com.jalnetor.pgp.database;

import com.jalnetor.pgp.db.columns.CertificateColumns;

public interface CertificatesSchema extends CertificateColumns {
}
