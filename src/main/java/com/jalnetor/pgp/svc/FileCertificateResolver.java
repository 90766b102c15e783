/*
 * Adapts the certificates table to the KeyLookup interface, resolving a serial number to the
 * private certificate record stored under it.
 */
package com.jalnetor.pgp.svc;

import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.lookup.KeyLookup;
import com.jalnetor.pgp.model.KeyRecord;

import java.math.BigInteger;

class FileCertificateResolver implements KeyLookup {
    final PgpMessageHandler owner;

    FileCertificateResolver(PgpMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public KeyRecord findKey(BigInteger serialId) {
        return PgpCertificateHelper.getCertificatesDao().findPrivateBySerial(serialId);
    }
}
