/*
 * Routes request message objects to PGP and S/MIME operations (signer lookup, signing and
 * encryption, decryption, verification and signed-content extraction) and returns each operation's
 * result object. execute is the entry point. It first refuses all work when the country check on
 * the tracked Android Context reports a sanctioned location. It then dispatches on the message's
 * runtime type and turns wrong-password failures from the crypto libraries into
 * InvalidPasswordException. The class has no fields, and each handler builds its own key providers
 * and DAO lookups through PgpCertificateHelper and PgpKeys on every call, so requests share no
 * state in this class.
 */
package com.jalnetor.pgp.svc;

import android.annotation.SuppressLint;
import android.content.Context;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.CountryCodeDetector;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.commons.utils.StringTransforms;
import com.jalnetor.pgp.ClearSign;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.KeyEntry;
import com.jalnetor.pgp.MessageSigner;
import com.jalnetor.pgp.PgpHelper;
import com.jalnetor.pgp.PgpKeyResult;
import com.jalnetor.pgp.PgpMessageProcessor;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.pgp.exceptions.CryptoPluginIsBlockedException;
import com.jalnetor.pgp.exceptions.InvalidPasswordException;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;
import com.jalnetor.pgp.lookup.PublicKeyLookup;
import com.jalnetor.pgp.database.CertificatesTable;
import com.jalnetor.pgp.database.UserIdTable;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.KeyRingRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.svc.messages.MSG_DecodePgpInline;
import com.jalnetor.pgp.svc.messages.MSG_Decrypt;
import com.jalnetor.pgp.svc.messages.MSG_Decrypt2;
import com.jalnetor.pgp.svc.messages.MSG_DecryptOutput2;
import com.jalnetor.pgp.svc.messages.MSG_GetCmsSignedData;
import com.jalnetor.pgp.svc.messages.MSG_GetPgpSigners;
import com.jalnetor.pgp.svc.messages.MSG_PgpEncode;
import com.jalnetor.pgp.svc.messages.MSG_PgpSignOutput;
import com.jalnetor.pgp.svc.messages.MSG_SmimeEncode;
import com.jalnetor.pgp.svc.messages.MSG_SmimeVerify;
import com.jalnetor.pgp.svc.messages.MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners;
import com.jalnetor.pgp.svc.messages.MSG_Verify;
import com.jalnetor.pgp.svc.messages.MSG_VerifyOutput;
import com.jalnetor.internal.base.text.StringUtils;
import com.elmelia.UnexpectedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.crypto.RuntimeCryptoException;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

@SuppressLint("SdCardPath")
public class PgpMessageHandler {

    /**
     * Because the country check runs before dispatch, a blocked location gets
     * CryptoPluginIsBlockedException even for a message type no handler recognises.
     */
    public Object execute(Object msg) throws Exception {
        if (CountryCodeDetector.isSanctioned(getContext())) {
            throw new CryptoPluginIsBlockedException("Sorry, Crypto Plugin is not allowed in your country.");
        }

        try {
            return dispatch(msg);
        } catch (Exception ex) {
            // Wrong-password failures are reported as InvalidPasswordException
            String m = ex.getMessage();
            // BouncyCastle reports a wrong passphrase on a secret key as a PGPException containing
            // the checksum text, and other exceptions are checked for the PKCS12 keystore MAC text
            // instead. Matching on message text means a change in the libraries' wording lets the
            // original exception through unmapped.
            if (ex instanceof PGPException) {
                if (StringUtils.containsAny(m, new String[] { "checksum mismatch at " })) {
                    throw new InvalidPasswordException();
                }
            } else {
                if (StringUtils.containsAny(m, "PKCS12 key store mac invalid - wrong password or corrupted file.")) {
                    throw new InvalidPasswordException();
                }
            }

            // Anything not recognised as a password failure is rethrown unchanged.
            throw ex;
        }
    }

    /**
     * Picks the handler by instanceof on the message class, and the first matching branch wins. An
     * unrecognised type yields null rather than an error, so a caller can't tell an unsupported
     * message from a handler that legitimately returns null, such as getCmsSignedData or the
     * S/MIME path of decryptFile.
     */
    private Object dispatch(Object msg) throws Exception {
        Object res;
        if (msg instanceof MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners) {
            res = lookupSmimeSigners((MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners) msg);
        } else if (msg instanceof MSG_GetPgpSigners) {
            res = getPgpSigners((MSG_GetPgpSigners) msg);
        } else if (msg instanceof MSG_GetPgpSigners) {
            res = getPgpSigners((MSG_GetPgpSigners) msg);
        } else if (msg instanceof MSG_SmimeEncode) {
            res = encodeSmime((MSG_SmimeEncode) msg);
        } else if (msg instanceof MSG_PgpEncode) {
            res = signPgp((MSG_PgpEncode) msg);
        } else if (msg instanceof MSG_DecodePgpInline) {
            res = decodePgpInline((MSG_DecodePgpInline) msg);
        } else if (msg instanceof MSG_Decrypt) {
            res = decryptFile((MSG_Decrypt) msg);
        } else if (msg instanceof MSG_Decrypt2) {
            res = decryptToSession((MSG_Decrypt2) msg);
        } else if (msg instanceof MSG_Verify) {
            res = verifyPgp((MSG_Verify) msg);
        } else if (msg instanceof MSG_SmimeVerify) {
            res = verifySmime((MSG_SmimeVerify) msg);
        } else if (msg instanceof MSG_GetCmsSignedData) {
            res = getCmsSignedData((MSG_GetCmsSignedData) msg);
        } else {
            res = null;
        }
        return res;
    }

    /**
     * Decrypts the file named by msg.cipherText into the file named by msg.password. When
     * allowUnsigned is set, S/MIME decryption runs: it resolves the recipient key by certificate
     * serial through FileCertificateResolver and returns null. Otherwise the PGP processor runs
     * with public and passphrase-protected private key providers, and its verifyOutput is
     * returned.
     */
    private Object decryptFile(MSG_Decrypt msg) throws Exception {
        File src = new File(msg.cipherText);
        File to = new File(msg.password);

        InputStream is = PgpHelper.openBufferedInputStream(src);
        try {
            if (msg.allowUnsigned) {
                FileCertificateResolver resolver = new FileCertificateResolver(this);
                FileOutputStream os = PgpCertificateHelper.openFileOutput(to);
                // The output stream is closed in finally, so the file handle is released even when
                // decryption throws.
                try {
                    PgpCertificateHelper.decryptSmime(PgpCertificateHelper.PROVIDER_NAME, src, os, resolver);
                } finally {
                    os.close();
                }
                return null;
            } else {
                PublicKeyLookup publicKeys = PgpKeys.createPublicKeyProvider();
                PrivateKeyLookup privateKeys = PgpKeys.createPassphrasePrivateKeyProvider();
                Date dateSent = new Date();

                PgpMessageProcessor pgpMessageProcessor = new PgpMessageProcessor(to, dateSent, msg.outputPath);
                pgpMessageProcessor.process("", src, publicKeys, privateKeys);

                return pgpMessageProcessor.verifyOutput;
            }
        } finally {
            is.close();
        }
    }

    /**
     * PGP-only variant that takes msg.cipherText directly and also passes msg.checkIntegrity to
     * the processor. A set allowUnsigned flag is rejected with UnexpectedException before any key
     * provider is built. Besides any signatures, the reply lists the stored user identities
     * matching the key ids that the processor recorded.
     */
    private Object decryptToSession(MSG_Decrypt2 msg) throws Exception {
        File to = new File(msg.password);

        if (msg.allowUnsigned) {
            throw new UnexpectedException();
        }

        PublicKeyLookup publicKeys = PgpKeys.createPublicKeyProvider();
        PrivateKeyLookup privateKeys = PgpKeys.createPassphrasePrivateKeyProvider();
        Date dateSent = new Date();

        PgpMessageProcessor pgpMessageProcessor = new PgpMessageProcessor(to, dateSent, msg.outputPath, msg.checkIntegrity);
        pgpMessageProcessor.process("", msg.cipherText, publicKeys, privateKeys);

        MSG_DecryptOutput2 output = new MSG_DecryptOutput2();
        // The null check leaves output.signatures at its default when the processor produced no
        // verification output.
        if (pgpMessageProcessor.verifyOutput != null) {
            output.signatures = pgpMessageProcessor.verifyOutput.signatures;
        }

        // A recorded key id with no stored user id simply produces no identity in the reply.
        List<UserIdRecord> keyRecordsByKeyId = PgpCertificateHelper.getUserIdDao().findByKeyIds(pgpMessageProcessor.keyIds);
        output.identities = PgpCertificateHelper.toCryptoIdentities(keyRecordsByKeyId);

        for (long keyId : pgpMessageProcessor.keyIds) {
            boolean found = false;
            for (CryptoIdentity i : output.identities) {
                if (i.keyId == keyId) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                // keyId was not recognized
            }
        }

        return output;
    }

    /**
     * Checks the signature file named by msg.passphrase against the content file named by
     * msg.plainText, using the public-key provider, the signed date and the expected identity.
     * Only status 1 is accepted, and any other value fails with RuntimeCryptoException before
     * verification starts.
     */
    private Object verifyPgp(MSG_Verify msg) throws Exception {
        PublicKeyLookup publicKeys = PgpKeys.createPublicKeyProvider();
        File plainTextExpected = PgpCertificateHelper.fileFromPath(msg.plainText);
        File signature = PgpCertificateHelper.fileFromPath(msg.passphrase);
        if (msg.status != 1) {
            throw new RuntimeCryptoException("Unexpected " + msg.status);
        }
        return PgpCertificateHelper.verifyEncryptedFile(plainTextExpected, signature, publicKeys, msg.signedDate, msg.identity);
    }

    /**
     * Verifies the S/MIME signature file named by msg.signerEmail against the content file and the
     * signer certificate file, with the single identity wrapped in a one-element array.
     */
    private Object verifySmime(MSG_SmimeVerify msg) throws Exception {
        File messageContent = PgpCertificateHelper.fileFromPath(msg.content);
        File certificate = PgpCertificateHelper.fileFromPath(msg.signerCertificate);
        File signatureFile = new File(msg.signerEmail);
        return PgpCertificateHelper.verifyFileWithContent(messageContent, signatureFile, new String[] { msg.identity }, msg.signedDate, certificate);
    }

    /**
     * Hands the file named by msg.signatureFile and the signed-data file to extractSignedContent.
     * The result stays on disk, so null is returned.
     */
    private Object getCmsSignedData(MSG_GetCmsSignedData msg) throws Exception {
        File signature = PgpCertificateHelper.fileFromPath(msg.signedData);
        File mimeEntity = new File(msg.signatureFile);
        PgpCertificateHelper.extractSignedContent(mimeEntity, signature);
        return null;
    }

    /**
     * Decodes an inline PGP message into the file named by msg.passphrase. A clearsigned message
     * only needs public keys to check its signature. Anything else goes through the full
     * processor, which is also given passphrase-protected private keys for decryption. Both paths
     * return a MSG_VerifyOutput and pass along the message date and signer name.
     */
    private Object decodePgpInline(MSG_DecodePgpInline msg) throws Exception {
        File messageText = PgpCertificateHelper.fileFromPath(msg.messageText);
        File decodeTo = PgpCertificateHelper.fileFromPath(msg.passphrase);

        boolean isClearSigned = isClearSigned(messageText);
        MSG_VerifyOutput decodePgpInlineOutput;
        if (isClearSigned) {
            PublicKeyLookup publicKeys = PgpKeys.createPublicKeyProvider();
            InputStream is = FileUtils.openBufferedInputStream(messageText);
            try {
                decodePgpInlineOutput = ClearSign.verifySignature(is, decodeTo, publicKeys, msg.messageDate, msg.signerName);
            } finally {
                is.close();
            }
        } else {
            PublicKeyLookup publicKeys = PgpKeys.createPublicKeyProvider();
            PrivateKeyLookup privateKeys = PgpKeys.createPassphrasePrivateKeyProvider();

            PgpMessageProcessor pgpMessageProcessor = new PgpMessageProcessor(decodeTo, msg.messageDate, msg.signerName);
            pgpMessageProcessor.process("", messageText, publicKeys, privateKeys);
            decodePgpInlineOutput = pgpMessageProcessor.verifyOutput;
        }

        return decodePgpInlineOutput;
    }

    /**
     * Compares the first bytes of the file with the 34-character clearsign armor header, so up to
     * 34 bytes are read. The read count is not checked, so a file shorter than the header leaves
     * zero bytes in buf and compares unequal. Leading whitespace or any other prefix before the
     * header also makes the message count as not clearsigned.
     */
    private boolean isClearSigned(File messageText) throws Exception {
        boolean isClearSigned;
        InputStream is = FileUtils.openBufferedInputStream(messageText);
        try {
            String header = "-----BEGIN PGP SIGNED MESSAGE-----";
            byte[] buf = new byte[header.length()];
            is.read(buf);
            String firstBytes = new String(buf);
            isClearSigned = CollectionUtils.areEqual(firstBytes, header);
        } finally {
            is.close();
        }
        return isClearSigned;
    }

    /**
     * When signers are present, this method signs and returns the result of signSmime. Signers
     * take priority, so recipients are ignored when both are given, and the output is signed but
     * not encrypted. Without signers, it encrypts to each recipient's certificate with the
     * algorithm from msg.algorithmOid and returns null. With neither, it throws
     * UnexpectedException. The output stream is opened before either branch and closed in finally
     * on every path.
     */
    private Object encodeSmime(MSG_SmimeEncode msg) throws Exception {
        List<KeyEntry> keys = CollectionUtils.newList();
        List<X509Certificate> recipientCerts = CollectionUtils.newList();
        File encodeTo = msg.outputFile;

        FileOutputStream os = PgpCertificateHelper.openFileOutput(encodeTo);
        try {
            if (CollectionUtils.isNotEmpty(msg.signers)) {
                for (CryptoIdentity signer : msg.signers) {
                    KeyRecord key = findCertificate(signer.guid);

                    File privateKeyFile = new File(key.privPath);
                    String passphrase = PgpCertificateHelper.getPassphraseFor(key);

                    // One-element arrays serve as out-parameters that loadPkcs12Key fills with the
                    // key and certificate.
                    PrivateKey[] outPrivateKey = new PrivateKey[1];
                    X509Certificate[] outCert = new X509Certificate[1];
                    PgpCertificateHelper.loadPkcs12Key(PgpCertificateHelper.PROVIDER_NAME, privateKeyFile, passphrase, outPrivateKey, outCert);
                    if (outPrivateKey[0] == null) {
                        throw new UnexpectedException("No private key was found.");
                    }

                    // The passphrase is cached only after the PKCS12 file has yielded a private
                    // key, because a failed load or a null key leaves the loop before this line.
                    PgpCertificateHelper.cachePassphrase(key, passphrase);

                    KeyEntry keyEntry = new KeyEntry();
                    keyEntry.privateKey = outPrivateKey[0];
                    keyEntry.certificate = outCert[0];
                    keyEntry.alias = signer.alias;
                    keyEntry.label = signer.label;

                    keys.add(keyEntry);
                }

                return PgpCertificateHelper.signSmime(msg.inputFile, os, keys, msg.armored);
            } else {
                if (CollectionUtils.isNotEmpty(msg.recipients)) {
                    CertificatesTable certs = PgpCertificateHelper.getCertificatesDao();
                    for (CryptoIdentity i : msg.recipients) {
                        KeyRecord record = certs.findByGuid(i.guid);
                        X509Certificate cert = PgpCertificateHelper.readX509Certificate(new File(record.pubPath));
                        recipientCerts.add(cert);
                    }

                    // ASN1ObjectIdentifier rejects a malformed dotted OID string with an
                    // exception, which ends the request before any encryption.
                    ASN1ObjectIdentifier algorithm = new ASN1ObjectIdentifier(msg.algorithmOid);
                    PgpCertificateHelper.encryptSmime(msg.inputFile, os, recipientCerts, algorithm);
                } else {
                    throw new UnexpectedException();
                }
            }
        } finally {
            os.close();
        }

        return null;
    }

    /**
     * Turns an unknown guid into a RuntimeException that names it, so encodeSmime stops before
     * reading fields of a missing signer record.
     */
    private KeyRecord findCertificate(String id) {
        KeyRecord key = PgpCertificateHelper.getCertificatesDao().findByGuid(id);
        if (key == null) {
            throw new RuntimeException("Certificate not found: " + id);
        }
        return key;
    }

    /**
     * Returns identities for the given emails, or, when the list is null or empty, every private
     * certificate that has an email. The reply reuses the request's message class with only
     * identities filled in.
     */
    private Object lookupSmimeSigners(MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners msg) {
        List<CryptoIdentity> id;
        if (CollectionUtils.isNotEmpty(msg.emails)) {
            id = lookupIdentities(msg.emails);
        } else {
            id = getAllSigners();
        }
        MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners res = new MSG_Smime_LookupSpecifiedReceivers_Otherwise_GetAllSigners();
        res.identities = id;
        return res;
    }

    private List<CryptoIdentity> getAllSigners() {
        return PgpCertificateHelper.toCryptoIdentitiesFromRecords(PgpCertificateHelper.getCertificatesDao().findPrivateWithEmail());
    }

    /**
     * Normalises the emails, fetches the matching records in one query, then orders the result by
     * the requested emails through case-insensitive matching. An identity is added once for each
     * request email it matches, so duplicates repeat. For example, the request [a, b, a] with one
     * identity each gives a, b, a. Identities whose email matches no request entry are dropped.
     */
    private List<CryptoIdentity> lookupIdentities(List<String> emails) {
        CertificatesTable certs = PgpCertificateHelper.getCertificatesDao();
        List<String> canonicalized = CollectionUtils.project(emails, StringTransforms.NORMALIZE);
        List<KeyRecord> records = certs.findByEmails(canonicalized);
        List<CryptoIdentity> res = CollectionUtils.newList();

        List<CryptoIdentity> identitiesFound = PgpCertificateHelper.toCryptoIdentitiesFromRecords(records);
        for (String email : canonicalized) {
            for (CryptoIdentity i : identitiesFound) {
                if (StringUtils.equalsIgnoreCase(i.email, email)) {
                    res.add(i);
                }
            }
        }

        return res;
    }

    /**
     * With no signerIds, lists every signing key. Otherwise the given user ids go through
     * findEncryptingByUserIds. The reply reuses the request class with signers set.
     */
    private Object getPgpSigners(MSG_GetPgpSigners msg) {
        UserIdTable keys = PgpCertificateHelper.getUserIdDao();

        List<UserIdRecord> records;
        if (CollectionUtils.isEmpty(msg.signerIds)) {
            records = keys.findSigningKeys();
        } else {
            records = keys.findEncryptingByUserIds(msg.signerIds);
        }

        MSG_GetPgpSigners res = new MSG_GetPgpSigners();
        res.signers = PgpCertificateHelper.toCryptoIdentities(records);
        return res;
    }

    /**
     * Resolves every signer guid to a stored user id first and fails on the first unknown one
     * before any file is opened. It then signs msg.plainText for the recipients into the file
     * named by msg.passphrase and returns the digest name the signer used.
     */
    private Object signPgp(MSG_PgpEncode msg) throws Exception {
        List<UserIdRecord> signers = CollectionUtils.newList();
        for (CryptoIdentity i : msg.signers) {
            UserIdRecord userId = PgpCertificateHelper.getUserIdDao().findByGuid(i.guid);
            if (userId == null) {
                throw new RuntimeException("Signer not found: " + i.guid);
            }
            signers.add(userId);
        }
        File plainText = new File(msg.plainText);
        File signedTextFile = new File(msg.passphrase);
        // FileOutputStream creates or truncates the target before signing begins. The stream is
        // closed in finally whether or not writing succeeds.
        FileOutputStream signedTextOutput = new FileOutputStream(signedTextFile);
        try {
            MessageSigner signer = new MessageSigner();
            List<PgpKeyResult> signerKeys = buildSigningKeys(signers);
            signer.addSigners(signerKeys);
            boolean useEncryption = true;
            List<PGPPublicKey> recipients = getEncryptionKeys(msg);
            // Encryption is requested on every call, and an empty recipient list reaches
            // setRecipients when the message names no recipients.
            signer.setRecipients(recipients, useEncryption);
            signer.writeMessage(plainText, signedTextOutput, msg.armored, msg.compressed);
            MSG_PgpSignOutput res = new MSG_PgpSignOutput();
            res.signedOutput = signer.getDigestName();
            return res;
        } finally {
            signedTextOutput.close();
        }
    }

    /**
     * For each user id, this method loads the secret key ring from its stored path and picks the
     * secret key for that user id among the keys stored with the ring. It then unlocks that key
     * through the user's passphrase source. A missing key, or one not flagged for signing, stops
     * the whole request with a RuntimeException, so partial signer lists are never returned.
     */
    private List<PgpKeyResult> buildSigningKeys(List<UserIdRecord> signers) throws Exception, PGPException {
        List<PgpKeyResult> res = CollectionUtils.newList();
        if (CollectionUtils.isEmpty(signers)) {
            return res;
        }

        for (UserIdRecord userId : signers) {
            KeyRingRecord keyRing = (KeyRingRecord) PgpCertificateHelper.getStorageDao().findById(userId.storageId);
            PGPSecretKeyRing keys = PgpCertificateHelper.readSecretKeyRing(new File(keyRing.path));
            PGPSecretKey signerKey = PgpCertificateHelper.findSecretKeyFor(userId, PgpCertificateHelper.getKeysDao().findByStorageId(userId.storageId), keys);
            if (signerKey == null) {
                throw new RuntimeException("No signing key was found.");
            }
            if (!signerKey.isSigningKey()) {
                throw new RuntimeException("Not a signing key: " + PgpCertificateHelper.formatKeyId(signerKey.getKeyID()));
            }
            PGPPrivateKey key = PgpCertificateHelper.extractPrivateKeyFor(signerKey, PgpCertificateHelper.passphraseSourceFor(userId));

            List<String> userIds = CollectionUtils.toList(new String[] { userId.userId });

            PgpKeyResult keyResult = new PgpKeyResult();
            keyResult.privateKey = key;
            keyResult.bitStrengths = userId.hashAlgs;
            keyResult.userIds = userIds;

            res.add(keyResult);
        }
        return res;
    }

    /**
     * Fetches each recipient's stored user id by guid and asks the helper for its encryption key.
     * Null or empty recipients give an empty list, so setRecipients never receives null from here.
     */
    private List<PGPPublicKey> getEncryptionKeys(MSG_PgpEncode msg) throws Exception {
        List<PGPPublicKey> keys = CollectionUtils.newList();
        if (CollectionUtils.isEmpty(msg.recipients)) {
            return keys;
        }

        for (CryptoIdentity i : msg.recipients) {
            UserIdRecord userId = PgpCertificateHelper.getUserIdDao().findByGuid(i.guid);
            PGPPublicKey key = PgpCertificateHelper.getEncryptionKey(userId);
            keys.add(key);
        }
        return keys;
    }

    /**
     * The Context comes from ContextTracker and is used only for the country check in execute.
     */
    private Context getContext() {
        return ContextTracker.get(Context.class);
    }
}
