/*
 * Certificate source that asks PgpCertificateHelper for certificates matching a CertificateInfo
 * filter each time the list is requested.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.screens.keytabs.CertStatus;
import com.jalnetor.pgp.screens.keytabs.CertificateInfo;

import java.security.cert.X509Certificate;
import java.util.List;

class KeyTabCertificateSource extends CertificateSource {
    private final CertificateInfo keyTabFilter;

    KeyTabCertificateSource(CertStatus keyTab, CertificateInfo keyTabFilter) {
        super(keyTab);
        this.keyTabFilter = keyTabFilter;
    }

    @Override
    public List<X509Certificate> getCertificates() {
        return PgpCertificateHelper.findCertificates(keyTabFilter);
    }
}
