package com.jalnetor.pgp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentVerifierBuilderProvider;

import com.jalnetor.commons.utils.FileUtils;

/**
 * A decryptor for PGP data.
 * <p/>
 * <p>
 * This class allows one to recover clear-signed, encrypted, and encrypted
 * and clear-signed data. Any keys required for verification or decryption should be
 * in its key cache.
 * </p>
 */
public class PgpDecryptor extends PgpPacketVisitor {
  private static final String CHARSET_NAME = "utf-8";
  // Decrypted message (plain text)
  public String message;
  // True once a signature has been checked
  public boolean signatureVerified;
  // True if the signature is cryptographically valid
  public boolean signatureValid;
  // The armoured text whose signature did not verify
  public String decryptedText;
  // True if the message was encrypted
  public boolean encrypted;
  // Decryption successful
  public boolean decrypted;
  private char[] passphrase;
  PgpKeyCache keyStore;

  /**
   * Creates an PGP decryptor.
   *
   * @param keys The key store.
   */
  public PgpDecryptor(PgpKeyCache keys) {
    this.keyStore = keys;
  }

  /**
   * Creates an PGP decryptor with a new, empty key cache.
   */
  public PgpDecryptor() {
    this.keyStore = new PgpKeyCache();
  }

  // Locates a matching secret key for encrypted data sets
  @Override
  protected void visitEncryptedData(PGPPublicKeyEncryptedData encData) throws Exception {
    encrypted = true;
    decrypted = false;

    // Find secret key
    long keyId = encData.getKeyID();
    // A key ID with no secret key in the cache stops the visit with SecretKeyNotFound instead of
    // trying other keys.
    PGPSecretKey secretKey = keyStore.getSecretKey(keyId);
    if (secretKey == null) {
      throw new PgpError.SecretKeyNotFound(keyId);
    }

    // Find passphrase
    char[] password = keyStore.getPassphrase(keyId);
    // A passphrase stored for this key ID takes precedence; the one from setPassphrase is only a
    // fallback.
    if (password == null) {
      if (passphrase == null) {
        throw new PgpError.PasswordNotFound(keyId);
      } else {
        password = passphrase;
      }
    }

    PGPPrivateKey privateKey = null;
    try {
      privateKey = PgpHelper.extractPrivateKey(secretKey, password);
    } catch (PGPException ex) {
      // A PGPException with a cause is rethrown as is; only one without a cause is reported as a
      // wrong passphrase.
      if (ex.getCause() != null) {
        throw ex;
      }
      throw new PgpError.InvalidSecretKeyPassword(keyId);
    }
    InputStream decrypted = encData.getDataStream(PgpHelper.createDecryptorFactory(privateKey));


    // Set before parsing, so decrypted stays true even if the inner packets fail to parse.
    this.decrypted = true;
    // Recurses into the decrypted packets, which may hold literal or signed data.
    parse(decrypted);
  }

  // Processes an encrypted literal data object recursing
  @Override
  protected void visitLiteralData(PGPLiteralData literal) throws Exception {
    String textContent = FileUtils.readString(literal.getInputStream(), CHARSET_NAME);
    if (PgpHelper.isArmored(textContent)) {
      visitClearSigned(new ByteArrayInputStream(textContent.getBytes(CHARSET_NAME)));
      // Holds the armored text when the inner signature did not check out, so the caller can still
      // show it.
      if (signatureValid == false) {
        decryptedText = textContent;
      }
    } else {
      message = textContent;
    }
  }

  // Verifies a public key signature of a clear signed message
  @Override
  protected void verifyClearSigned(byte[] bytes, byte[] clearTextBytes, PGPSignature signature) throws Exception {
    long keyId = signature.getKeyID();
    PGPPublicKey publicKey = keyStore.getPublicKey(keyId);
    if (publicKey == null) {
      throw new PgpError.PublicKeyNotFound(keyId);
    }
    // "BC" names the JCA provider used to build the content verifier.
    signature.init(new JcaPGPContentVerifierBuilderProvider().setProvider("BC"), publicKey);
    // Only the clear-text bytes are hashed; the full bytes become the message.
    signature.update(clearTextBytes);
    message = new String(bytes);
    // signatureVerified only means a check ran; signatureValid holds its outcome.
    signatureVerified = true;
    signatureValid = signature.verify();
  }

  /**
   * Unlocks and caches secret keys from the file whose user ID equals keyringName; the stream is
   * closed even when parsing fails.
   */
  public void loadSecretKeys(File file, String keyringName, char[] password) throws Exception {
    PgpPacketVisitor visitor = new KeyRingUserIdMatcher(this, keyringName, password);
    InputStream inputStream = PgpHelper.openBufferedInputStream(file);
    try {
      visitor.parse(inputStream);
    } finally {
      inputStream.close();
    }
  }

  /**
   * Adds the secret keys read from the given file to the key store.
   *
   * @param file The file containing the secret keys
   */
  public void addSecretKeysFromFile(File file) throws Exception {
    for (PGPSecretKey key : PgpHelper.readSecretKeys(file)) {
      keyStore.addSecretKey(key);
    }
  }

  /**
   * Return the key store used by this decryptor.
   *
   * @return The key store.
   */
  public PgpKeyCache getKeyStore() {
    return keyStore;
  }

  /**
   * Get a result status object for the decryptor.
   * <p/>
   * <p>
   * The object carries the signature and decryption flags of this decryptor; it knows nothing of
   * trust, so the trusted flag stays false.
   * </p>
   *
   * @return A result status object.
   */
  public PgpResultFlags getResult() {
    PgpResultFlags result = new PgpResultFlags();

    result.signed = this.signatureVerified;
    result.encrypted = this.encrypted;
    result.verified = this.signatureValid;
    result.decrypted = this.decrypted;

    return result;
  }

  public void setPassphrase(char[] passphrase) {
    this.passphrase = passphrase;
  }


}
