/*
 * Finds PGP keys by key id in stored key ring files. findKeyRing looks the id up in the keys DAO,
 * takes the first matching packet and loads the storage record it points to. getSecretKey and
 * getPublicKey then parse the ring file at that record's path and pick the key out of it. The
 * factory methods return this package's lookup classes, which all go through these two getters.
 * Each call reads the ring file from disk again.
 */
package com.jalnetor.pgp.svc;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.KeyRingRecord;
import com.jalnetor.pgp.model.PacketRecord;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;
import com.jalnetor.pgp.lookup.PublicKeyLookup;

import java.io.File;
import java.util.List;

import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;

public class PgpKeys {
	public static PrivateKeyLookup createPrivateKeyProvider() {
		return new PlainPrivateKeyProvider();
	}

	public static PrivateKeyLookup createPassphrasePrivateKeyProvider() {
		return new PassphrasePrivateKeyProvider();
	}

	private static KeyRingRecord findKeyRing(long keyId) {
		List<PacketRecord> packets = PgpCertificateHelper.getKeysDao().findByKeyId(keyId);
		// No packet for the id means no ring, so callers get null rather than an exception.
		if (CollectionUtils.isEmpty(packets))
			return null;

		// When several packets share the key id, only the first one is used.
		PacketRecord rec = CollectionUtils.first(packets);

		// The packet's storageId is the key ring id.
		KeyRingRecord keyRing = (KeyRingRecord) PgpCertificateHelper.getStorageDao().getById(rec.storageId);
		return keyRing;
	}

	protected static PGPSecretKey getSecretKey(long keyId) throws Exception {
		KeyRingRecord keyRing = findKeyRing(keyId);
		// A public-only ring cannot yield a secret key, so it is treated the same as a missing
		// ring and gives null.
		if (keyRing == null || !keyRing.isSecRing)
			return null;

		PGPSecretKeyRing sr = PgpCertificateHelper.readSecretKeyRing(new File(keyRing.path));
		// BouncyCastle returns null here when the parsed ring does not contain the id.
		PGPSecretKey sk = sr.getSecretKey(keyId);
		return sk;
	}

	static PGPPublicKey getPublicKey(long keyId) throws Exception {
		KeyRingRecord keyRing = findKeyRing(keyId);
		if (keyRing == null)
			return null;

		// Secret rings also carry the public keys, so a public lookup works for either kind of
		// ring.
		if (keyRing.isSecRing) {
			PGPSecretKeyRing sr = PgpCertificateHelper.readSecretKeyRing(new File(keyRing.path));
			PGPPublicKey key = sr.getPublicKey(keyId);
			return key;
		} else {
			PGPPublicKeyRing pkr = PgpCertificateHelper.readPublicKeyRing(new File(keyRing.path));
			PGPPublicKey key = pkr.getPublicKey(keyId);
			return key;
		}
	}

	public static PublicKeyLookup createPublicKeyProvider() {
		return new PublicKeyProviderImpl();
	}

}
