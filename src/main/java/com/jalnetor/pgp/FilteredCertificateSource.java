/*
 * Certificate source whose list is filtered from a fixed list by a CertificateInfo through
 * PgpCertificateHelper.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.screens.keytabs.CertStatus;
import com.jalnetor.pgp.screens.keytabs.CertificateInfo;

import java.security.cert.X509Certificate;
import java.util.List;

class FilteredCertificateSource extends CertificateSource {
    private final List list;
    private final CertificateInfo filter;

    FilteredCertificateSource(CertStatus keyTab, List list, CertificateInfo filter) {
        super(keyTab);
        this.list = list;
        this.filter = filter;
    }

    /**
     * The filter runs on every call against the held list reference, so later changes to that list
     * show in the next result.
     */
    @Override
    public List<X509Certificate> getCertificates() {
        return PgpCertificateHelper.filterCertificates(list, filter);
    }
}
