/*
 * Holds keys and passphrases in four independent maps keyed by the 64-bit key ID. Adding under an
 * existing ID replaces the earlier entry, and a lookup of an ID never added returns null.
 */
package com.jalnetor.pgp;

import java.util.Map;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSecretKey;

import com.jalnetor.commons.utils.CollectionUtils;

public class PgpKeyCache {
	private Map<Long, PGPPrivateKey> privateKeys = CollectionUtils.newMap();
	private Map<Long, PGPSecretKey> secretKeys = CollectionUtils.newMap();
	/**
	 * Passphrase arrays are stored as given, not copied here.
	 */
	private Map<Long, char[]> passphrases = CollectionUtils.newMap();
	private Map<Long, PGPPublicKey> publicKeys = CollectionUtils.newMap();

	public PGPPrivateKey getPrivateKey(long keyID) {
		return privateKeys.get(keyID);
	}

	public PGPSecretKey getSecretKey(long keyID) {
		return secretKeys.get(keyID);
	}

	/**
	 * Only the unlocked private key is stored, not the secret key. If extraction throws, nothing
	 * is added.
	 */
	public void unlockAndAddSecretKey(PGPSecretKey secretKey, char[] passphrase) throws PGPException {
		PGPPrivateKey privateKey = PgpHelper.extractPrivateKey(secretKey, passphrase);
		privateKeys.put(secretKey.getKeyID(), privateKey);
	}

	public void addSecretKey(PGPSecretKey secretKey) {
		secretKeys.put(secretKey.getKeyID(), secretKey);
	}

	public void putPassphrase(long keyId, char[] passphrase) {
		passphrases.put(keyId, passphrase);
	}

	public char[] getPassphrase(long keyId) {
		return passphrases.get(keyId);
	}

	/**
	 * Clears only the secret keys; unlocked private keys and passphrases stay.
	 */
	public void clearSecretKeys() {
		this.secretKeys.clear();
	}

	public PGPPublicKey getPublicKey(long keyID) {
		return publicKeys.get(keyID);
	}

	public void addPublicKey(PGPPublicKey publicKey) {
		publicKeys.put(publicKey.getKeyID(), publicKey);
	}

	public void clearPublicKeys() {
		this.publicKeys.clear();
	}
}
