/*
 * Abstract supplier of X509 certificates tied to one key-tab status; each subclass decides how
 * getCertificates builds its list.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.screens.keytabs.CertStatus;

import java.security.cert.X509Certificate;
import java.util.List;

public abstract class CertificateSource {
    public CertStatus keyTab;

    public CertificateSource(CertStatus keyTab) {
        this.keyTab = keyTab;
    }

    public abstract List<X509Certificate> getCertificates();
}
