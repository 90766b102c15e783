package com.jalnetor.pgp;

import com.jalnetor.pgp.database.CertificatesTable;
import com.jalnetor.pgp.model.KeyRecord;

import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX500NameUtil;

import com.jalnetor.commons.utils.CollectionUtils;

/**
 * Builds a KeyRecord from an X.509 certificate; build stores the record.
 */
public class CertificateInfoFactory {
    private KeyRecord info;

    public CertificateInfoFactory(X509CertificateHolder certificate, File file) throws IOException {
        X500Name issuer = certificate.getIssuer();
        X500Name subject = certificate.getSubject();

        info = new KeyRecord();

        info.serialNumber = certificate.getSerialNumber();
        info.issuer = CollectionUtils.nameString(issuer);

        info.subject = CollectionUtils.nameString(subject);


        info.subjectKeyId = PgpCertificateHelper.getHolderSubjectKeyIdentifierBytes(certificate);
        info.signature = certificate.getSignature();
        info.emails = PgpCertificateHelper.getHolderEmailAddresses(certificate);
        // This form stores the raw path and sets no privPath, so its record is never marked as a
        // private key.
        info.pubPath = file.getPath();

        info.startDate = certificate.getNotBefore();
        info.endDate = certificate.getNotAfter();

        info.displayName = PgpCertificateHelper.defaultIfEmpty(CollectionUtils.firstValue(info.emails), info.subject);

        // fingerprint comes from the SHA-1 of the file contents.
        String fileSha1 = PgpCertificateHelper.getFileSha1Hex(file);
        info.fingerprint = fileSha1;
    }

    /**
     * Used when a separate key file exists; its path goes into privPath, which build uses to set
     * isPrivateKey.
     */
    public CertificateInfoFactory(X509Certificate certificate, File file, File keyFile) throws IOException, CertificateParsingException {
        X500Name issuer = JcaX500NameUtil.getIssuer(certificate);
        X500Name subject = JcaX500NameUtil.getSubject(certificate);

        info = new KeyRecord();

        info.serialNumber = certificate.getSerialNumber();
        info.issuer = CollectionUtils.nameString(issuer);

        info.subject = CollectionUtils.nameString(subject);

        info.subjectKeyId = PgpCertificateHelper.getSubjectKeyIdentifierBytes(certificate);
        info.signature = certificate.getSignature();
        info.emails = PgpCertificateHelper.getEmailAddresses(certificate);
        info.pubPath = PgpCertificateHelper.getPathString(file);
        info.privPath = PgpCertificateHelper.getPathString(keyFile);

        info.startDate = certificate.getNotBefore();
        info.endDate = certificate.getNotAfter();

        info.displayName = PgpCertificateHelper.defaultIfEmpty(CollectionUtils.firstValue(info.emails), info.subject);

        info.fingerprint = PgpCertificateHelper.getFileSha1Hex(file);
    }

    /**
     * Fills in the remaining fields, marks records with a key file as private keys, sets origin,
     * then inserts the record.
     */
    public KeyRecord build(KeySource trust) {
        CertificatesTable dao = PgpCertificateHelper.getCertificatesDao();

        PgpCertificateHelper.readBksKeyStore(dao.findBySignature(info.signature));
        PgpCertificateHelper.fillKeyRecord(info);

        // a record with a key file is a private key
        if (info.privPath != null) {
            info.isPrivateKey = true;
        }
        info.origin = trust;

        // Inserts every time with no duplicate check; calling build twice stores two rows.
        dao.insert(info);
        return info;
    }
}
