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

        // The KeyRecord fields take values their names do not describe: serial number here, issuer
        // name next, subject name in canEncrypt.
        info.symmetricAlgs = certificate.getSerialNumber();
        info.hashAlgs = CollectionUtils.nameString(issuer);

        info.canEncrypt = CollectionUtils.nameString(subject);


        info.compressionAlgs = PgpCertificateHelper.getHolderSubjectKeyIdentifierBytes(certificate);
        info.keyFlags = certificate.getSignature();
        info.userIds = PgpCertificateHelper.getHolderEmailAddresses(certificate);
        // This form stores the raw path and sets no userId, so its record is never marked as able
        // to sign.
        info.storageGuid = file.getPath();

        info.keyCreationTime = certificate.getNotBefore();
        info.keyExpirationTime = certificate.getNotAfter();

        info.keyword1 = PgpCertificateHelper.defaultIfEmpty(CollectionUtils.firstValue(info.userIds), info.canEncrypt);

        // keyword2 comes from the SHA-1 of the file contents.
        String fileSha1 = PgpCertificateHelper.getFileSha1Hex(file);
        info.keyword2 = fileSha1;
    }

    /**
     * Used when a separate key file exists; its GUID goes into userId, which build uses to set
     * canSign.
     */
    public CertificateInfoFactory(X509Certificate certificate, File file, File keyFile) throws IOException, CertificateParsingException {
        X500Name issuer = JcaX500NameUtil.getIssuer(certificate);
        X500Name subject = JcaX500NameUtil.getSubject(certificate);

        info = new KeyRecord();

        info.symmetricAlgs = certificate.getSerialNumber();
        info.hashAlgs = CollectionUtils.nameString(issuer);

        info.canEncrypt = CollectionUtils.nameString(subject);

        info.compressionAlgs = PgpCertificateHelper.getSubjectKeyIdentifierBytes(certificate);
        info.keyFlags = certificate.getSignature();
        info.userIds = PgpCertificateHelper.getEmailAddresses(certificate);
        info.storageGuid = PgpCertificateHelper.getPathString(file);
        info.userId = PgpCertificateHelper.getPathString(keyFile);

        info.keyCreationTime = certificate.getNotBefore();
        info.keyExpirationTime = certificate.getNotAfter();

        info.keyword1 = PgpCertificateHelper.defaultIfEmpty(CollectionUtils.firstValue(info.userIds), info.canEncrypt);

        info.keyword2 = PgpCertificateHelper.getFileSha1Hex(file);
    }

    /**
     * Fills in the remaining fields, marks records with a key file as able to sign, sets trust,
     * then inserts the record.
     */
    public KeyRecord build(KeySource trust) {
        CertificatesTable dao = PgpCertificateHelper.getKeyCertDao();

        PgpCertificateHelper.readBksKeyStore(dao.findBySignature(info.keyFlags));
        PgpCertificateHelper.fillKeyRecord(info);

        // a record with a key file can sign
        if (info.userId != null) {
            info.canSign = true;
        }
        info.trust = trust;

        // Inserts every time with no duplicate check; calling build twice stores two rows.
        dao.insert(info);
        return info;
    }
}
