package com.jalnetor.pgp.svc;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.jalnetor.crypto.plugin.PgpService;
import com.jalnetor.crypto.plugin.RemotePgpServiceStub;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.bundle.ErrorDetails;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.PacketRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.passphrase.PassphraseCaches;
import com.jalnetor.pgp.svc.messages.MessageRegistry;
import com.jalnetor.pgp.svc.messages.PgpMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPKeyRingGenerator;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPDigestCalculatorProviderBuilder;
import org.bouncycastle.openpgp.operator.jcajce.JcaPGPKeyPair;
import org.bouncycastle.openpgp.operator.jcajce.JcePBESecretKeyEncryptorBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Keys, certificates and files for the service tests, and the call to the bound service as the
 * mail app makes it. Keys come in through the program's own import code.
 */
public final class SvcTestKit {
	/**
	 * Goes into each identity's alias as the signature algorithm for S/MIME.
	 */
	static final String SHA256_WITH_RSA = "1.2.840.113549.1.1.11";

	/** Sends one request through the binder PgpService.onBind returns; both Bundles cross a Parcel. */
	static Bundle call(PgpMessageBody request) throws Exception {
		// setupService creates the service and runs onCreate, so each call gets a fresh service.
		IBinder binder = Robolectric.setupService(PgpService.class).onBind(new Intent("com.jalnetor.crypto.plugin.IRemotePgpService"));
		// Request and reply each pass through a Parcel, so a value a Parcel cannot carry fails
		// here as it would between processes.
		return parcelled(RemotePgpServiceStub.asInterface(binder).call(parcelled(MessageRegistry.serialize(request))));
	}

	/** The reply's result message; fails on an error reply, showing its details. */
	@SuppressWarnings("unchecked")
	static <T> T result(Bundle reply) {
		ErrorDetails e = ErrorDetails.readFromBundle(reply);
		// On an error reply this fails, with the remote stack trace as the message.
		assertNull(e == null ? null : e.stackTrace, e);
		// A reply without this key has no result message, and null comes back.
		return reply.containsKey("4") ? (T) MessageRegistry.deserialize(reply.getInt("4"), reply) : null;
	}

	static ErrorDetails error(Bundle reply) {
		return ErrorDetails.readFromBundle(reply);
	}

	private static Bundle parcelled(Bundle b) {
		Parcel p = Parcel.obtain();
		try {
			b.writeToParcel(p, 0);
			// Rewind, or the copy would be read from the end of the data.
			p.setDataPosition(0);
			Bundle copy = Bundle.CREATOR.createFromParcel(p);
			// Values in the copy are unpacked with this loader; without it the app's Parcelable
			// types such as CryptoIdentity may not be found.
			copy.setClassLoader(CryptoIdentity.class.getClassLoader());
			return copy;
		} finally {
			p.recycle();
		}
	}

	static File file(String name, String text) throws Exception {
		File f = file(name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * All test files live in the app's cache directory; a name used again is the same file.
	 */
	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
	}

	static String text(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	/** The identity with the guid in the list, or null. */
	static CryptoIdentity find(List<CryptoIdentity> list, String guid) {
		for (CryptoIdentity i : list) {
			if (guid.equals(i.guid)) {
				return i;
			}
		}
		return null;
	}

	/** Identities as the mail app sends them back: the guid, and for S/MIME the signature algorithm. */
	static List<CryptoIdentity> identities(String... guids) {
		List<CryptoIdentity> list = new ArrayList<CryptoIdentity>();
		for (String guid : guids) {
			CryptoIdentity i = new CryptoIdentity();
			i.guid = guid;
			i.alias = SHA256_WITH_RSA;
			list.add(i);
		}
		return list;
	}

	/**
	 * A PGP key ring (RSA primary key for signing, RSA sub-key for encryption) imported from its
	 * armored file; with a secret ring, its pass-phrase is cached for both keys as after the user
	 * typed it once. Returns the imported user id record.
	 */
	public static UserIdRecord pgpKey(String userId, String passphrase, boolean secret) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "BC");
		kpg.initialize(1024);
		// Dated a minute back so that no signature or check made right after falls before the
		// key's creation time.
		Date created = new Date(System.currentTimeMillis() - 60000);
		JcaPGPKeyPair primary = new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, kpg.generateKeyPair(), created);
		JcaPGPKeyPair sub = new JcaPGPKeyPair(PGPPublicKey.RSA_GENERAL, kpg.generateKeyPair(), created);
		PGPSignatureSubpacketGenerator primaryFlags = new PGPSignatureSubpacketGenerator();
		primaryFlags.setKeyFlags(false, KeyFlags.CERTIFY_OTHER | KeyFlags.SIGN_DATA);
		primaryFlags.setPreferredHashAlgorithms(false, new int[] { HashAlgorithmTags.SHA256 });
		PGPSignatureSubpacketGenerator subFlags = new PGPSignatureSubpacketGenerator();
		subFlags.setKeyFlags(false, KeyFlags.ENCRYPT_COMMS | KeyFlags.ENCRYPT_STORAGE);
		// PGPKeyRingGenerator needs a SHA-1 calculator for the secret-key checksum; it also serves
		// the pass-phrase key derivation.
		PGPDigestCalculator sha1 = new JcaPGPDigestCalculatorProviderBuilder().build().get(HashAlgorithmTags.SHA1);
		// passphrase must not be null even for a public ring; it only protects the secret ring,
		// which is written only when secret.
		PGPKeyRingGenerator gen = new PGPKeyRingGenerator(PGPSignature.POSITIVE_CERTIFICATION, primary, userId, sha1,
				primaryFlags.generate(), null, new JcaPGPContentSignerBuilder(PGPPublicKey.RSA_GENERAL, HashAlgorithmTags.SHA256),
				new JcePBESecretKeyEncryptorBuilder(PGPEncryptedData.CAST5, sha1).setProvider("BC").build(passphrase.toCharArray()));
		gen.addSubKey(sub, subFlags.generate(), null);

		// Named after the user id, so a second key with the same id overwrites the file.
		File armored = file(userId + ".asc");
		OutputStream out = new ArmoredOutputStream(new FileOutputStream(armored));
		try {
			if (secret) {
				gen.generateSecretKeyRing().encode(out);
			} else {
				gen.generatePublicKeyRing().encode(out);
			}
		} finally {
			out.close();
		}
		final List<UserIdRecord> imported = new ArrayList<UserIdRecord>();
		// The ring goes in through the program's own import; the first user id record read is
		// returned, and an empty import throws.
		PgpCertificateHelper.readBlockPackets(armored, imported::add);
		if (secret) {
			cachePgpPassphrase(imported.get(0), passphrase);
		}
		return imported.get(0);
	}

	/** Puts the pass-phrase in the cache for every key of the user id's ring. */
	static void cachePgpPassphrase(UserIdRecord userId, String passphrase) {
		for (PacketRecord key : PgpCertificateHelper.getKeysDao().findByStorageId(userId.storageId)) {
			// The cache is keyed by the key id as a signed decimal string: id 0x8000000000000001
			// gives "-9223372036854775807".
			PassphraseCaches.pgpCache.putPassphrase("" + key.keyId, passphrase);
		}
	}

	/**
	 * A self-signed certificate for the e-mail; with a password, imported with its private key from a
	 * PKCS#12 file (importPfx caches the password), else imported from its DER file.
	 */
	public static KeyRecord smimeCert(String email, String password) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "BC");
		kpg.initialize(1024);
		KeyPair kp = kpg.generateKeyPair();
		X500Name name = new X500Name("CN=" + email);
		long now = System.currentTimeMillis();
		// Random non-negative 64-bit serial; valid from a minute ago until 86400000 ms, one day,
		// from now.
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, new BigInteger(64, new SecureRandom()),
				new Date(now - 60000), new Date(now + 86400000L), name, kp.getPublic());
		// The e-mail also goes in the subject alternative name; the detached verify test expects
		// it in altEmails.
		b.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.rfc822Name, email)));
		X509Certificate cert = new JcaX509CertificateConverter().setProvider("BC")
				.getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").setProvider("BC").build(kp.getPrivate())));
		// Without a password only the certificate goes in, with no private key.
		if (password == null) {
			File cer = file(email + ".cer");
			Files.write(cer.toPath(), cert.getEncoded());
			PgpCertificateHelper.importCer(cer, KeySource.USER);
		} else {
			KeyStore ks = KeyStore.getInstance("PKCS12", "BC");
			// load(null, null) makes an empty key store; setKeyEntry throws on a store never
			// loaded.
			ks.load(null, null);
			// The alias is the e-mail; the key entry and the file share the one password.
			ks.setKeyEntry(email, kp.getPrivate(), password.toCharArray(), new Certificate[] { cert });
			File pfx = file(email + ".p12");
			OutputStream out = new FileOutputStream(pfx);
			try {
				ks.store(out, password.toCharArray());
			} finally {
				out.close();
			}
			PgpCertificateHelper.importPfx(pfx, password);
		}
		List<KeyRecord> records = PgpCertificateHelper.getCertificatesDao().findByEmails(Arrays.asList(email));
		// Records from earlier calls for the same e-mail may also match; the last one returned is
		// taken, and none found throws.
		return records.get(records.size() - 1);
	}
}
