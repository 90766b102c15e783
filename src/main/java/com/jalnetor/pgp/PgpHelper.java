/*
 * Static helpers for reading OpenPGP key files with Bouncy Castle and for turning numeric OpenPGP
 * codes into readable text. Key reading opens a buffered file stream, hands it to a
 * PgpPacketVisitor subclass that appends each visited key to a list, and closes the stream in a
 * finally block. The name lookups are separate switch tables, and each falls back to "Unknown".
 * formatPreferences and describeKeyFlags build multi-line text in which every line starts with the
 * caller's prefix and lines are joined by newlines. Other helpers wrap Bouncy Castle factory setup
 * for private key extraction, session decryption, fingerprints and the "BC" JCA provider.
 */
package com.jalnetor.pgp;

import com.elmelia.UnexpectedException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.bcpg.CompressedDataPacket;
import org.bouncycastle.bcpg.CompressionAlgorithmTags;
import org.bouncycastle.bcpg.ExperimentalPacket;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.InputStreamPacket;
import org.bouncycastle.bcpg.LiteralDataPacket;
import org.bouncycastle.bcpg.MarkerPacket;
import org.bouncycastle.bcpg.ModDetectionCodePacket;
import org.bouncycastle.bcpg.OnePassSignaturePacket;
import org.bouncycastle.bcpg.Packet;
import org.bouncycastle.bcpg.PacketTags;
import org.bouncycastle.bcpg.PublicKeyEncSessionPacket;
import org.bouncycastle.bcpg.PublicKeyPacket;
import org.bouncycastle.bcpg.PublicSubkeyPacket;
import org.bouncycastle.bcpg.S2K;
import org.bouncycastle.bcpg.SecretKeyPacket;
import org.bouncycastle.bcpg.SecretSubkeyPacket;
import org.bouncycastle.bcpg.SignaturePacket;
import org.bouncycastle.bcpg.SymmetricEncDataPacket;
import org.bouncycastle.bcpg.SymmetricEncIntegrityPacket;
import org.bouncycastle.bcpg.SymmetricKeyEncSessionPacket;
import org.bouncycastle.bcpg.TrustPacket;
import org.bouncycastle.bcpg.UserAttributePacket;
import org.bouncycastle.bcpg.UserAttributeSubpacketTags;
import org.bouncycastle.bcpg.UserIDPacket;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.operator.KeyFingerPrintCalculator;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.PublicKeyDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.bc.BcKeyFingerprintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.internal.base.text.StringUtils;

public class PgpHelper {
	/**
	 * JCA provider name passed to KeyPairGenerator.getInstance; a provider must be registered
	 * under this name, or createKeyPairGenerator throws NoSuchProviderException.
	 */
	public static final String PROVIDER_NAME = "BC";
	/**
	 * Shared by formatTime and formatDate; the pattern gives 24-hour text in the JVM default time
	 * zone, since no zone is set on the formatter.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Treats the text as armored when StringUtils.containsAny finds the armor header marker in it;
	 * the marker is only the common prefix, so every armor block type matches.
	 */
	public static boolean isArmored(String text) {
		return StringUtils.containsAny(text, new String[] { "-----BEGIN PGP" });
	}

	public static ByteArrayInputStream toByteStream(String text) {
		// getBytes without a charset encodes with the platform default, so text outside ASCII can
		// produce different bytes on different JVMs.
		byte[] bytes = text.getBytes();
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		return bais;
	}

	/**
	 * The caller owns the returned stream and must close it; closing the buffered wrapper also
	 * closes the file stream beneath it. A missing or unreadable file fails here with
	 * FileNotFoundException.
	 */
	public static InputStream openBufferedInputStream(File file) throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(file);
		InputStream in = new BufferedInputStream(fis);
		return in;
	}

	/**
	 * Unlocks a secret key with the passphrase: a digest calculator provider is used to build a
	 * passphrase decryptor, and that decryptor is handed to the key. Library failures during
	 * extraction surface as PGPException.
	 */
	public static PGPPrivateKey extractPrivateKey(PGPSecretKey secretKey, char[] passphrase) throws PGPException {
		BcPGPDigestCalculatorProvider calculatorProvider = new BcPGPDigestCalculatorProvider();
		BcPBESecretKeyDecryptorBuilder decryptorBuilder = new BcPBESecretKeyDecryptorBuilder(calculatorProvider);
		PBESecretKeyDecryptor secretKeyDecryptor = decryptorBuilder.build(passphrase);
		PGPPrivateKey privateKey = secretKey.extractPrivateKey(secretKeyDecryptor);
		return privateKey;
	}

	/**
	 * The list is filled by SecretKeyCollector callbacks while the file is parsed, so it stays
	 * empty when no secret key is visited; parse and I/O exceptions reach the caller.
	 */
	public static List<PGPSecretKey> readSecretKeys(File file) throws Exception {
		List<PGPSecretKey> keys = CollectionUtils.newList();
		PgpPacketVisitor collector = new SecretKeyCollector(keys);
		collectKeys(file, collector);
		return keys;
	}

	/**
	 * Same flow as readSecretKeys, but PublicKeyCollector gathers the public keys that the visitor
	 * reports.
	 */
	public static List<PGPPublicKey> readPublicKeys(File file) throws Exception {
		List<PGPPublicKey> keys = CollectionUtils.newList();
		PgpPacketVisitor collector = new PublicKeyCollector(keys);
		collectKeys(file, collector);
		return keys;
	}

	/**
	 * Shared by both readers: the collector does all parsing, and the finally block closes the
	 * file even when parse throws.
	 */
	private static void collectKeys(File file, PgpPacketVisitor collector) throws Exception {
		InputStream in = openBufferedInputStream(file);
		try {
			collector.parse(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Wraps a private key in the factory that decrypts public-key encrypted session data.
	 */
	public static PublicKeyDataDecryptorFactory createDecryptorFactory(PGPPrivateKey privateKey) {
		PublicKeyDataDecryptorFactory decryptorFactory = new BcPublicKeyDataDecryptorFactory(privateKey);
		return decryptorFactory;
	}

	/**
	 * Drains the iterator into a new list. The cast is unchecked because of erasure, so an element
	 * of the wrong type causes a ClassCastException only where the caller later reads it, not
	 * inside this loop.
	 */
	public static <T> List<T> toList(Iterator<?> iterator) {
		List<T> l = CollectionUtils.newList();
		for (; iterator.hasNext();) {
			T t = (T) iterator.next();
			l.add(t);
		}
		return l;
	}

	/**
	 * Lists the ring's secret keys in the order its iterator yields them; the element cast happens
	 * in toList.
	 */
	@SuppressWarnings("rawtypes")
	public static List<PGPSecretKey> secretKeysOf(PGPSecretKeyRing secretKeyRing) {
		return toList(secretKeyRing.getSecretKeys());
	}

	/**
	 * Lists the ring's public keys in iterator order, relying on toList for the element cast.
	 */
	@SuppressWarnings("rawtypes")
	public static List<PGPPublicKey> publicKeysOf(PGPPublicKeyRing publicKeyRing) {
		return toList(publicKeyRing.getPublicKeys());
	}

	void noOp() {
	}

	/**
	 * Maps a public key algorithm id to a display label; any id without a case, including negative
	 * values, gives "Unknown".
	 */
	public static String getPublicKeyAlgorithmName(int algorithm) {
		switch (algorithm) {

		case PGPPublicKey.RSA_GENERAL:
			return "RSA (Encrypt or Sign)";

		case PGPPublicKey.RSA_ENCRYPT:
			return "RSA Encrypt-Only";

		case PGPPublicKey.RSA_SIGN:
			return "RSA Sign-Only";

		case PGPPublicKey.ELGAMAL_ENCRYPT:
			return "Elgamal (Encrypt-Only), see [ELGAMAL]";

		case PGPPublicKey.DSA:
			return "DSA (Digital Signature Standard)";

		case 18:
			return "Reserved for Elliptic Curve";

		case PGPPublicKey.ECDSA:
			return "Reserved for ECDSA";

		case PGPPublicKey.ELGAMAL_GENERAL:
			return "Elgamal (Encrypt or Sign)";

		case PGPPublicKey.DIFFIE_HELLMAN:
			return "Reserved for Diffie-Hellman (X9.42, as defined for IETF-S/MIME)";

		}
		return "Unknown";
	}

	/**
	 * Returns the PGPSignature constant's own name rather than a prose description, so the result
	 * can be matched against the field names.
	 */
	public static String getSignatureTypeName(int signatureType) {
		switch (signatureType) {
		case PGPSignature.BINARY_DOCUMENT:
			return "BINARY_DOCUMENT";

		case PGPSignature.CANONICAL_TEXT_DOCUMENT:
			return "CANONICAL_TEXT_DOCUMENT";

		case PGPSignature.STAND_ALONE:
			return "STAND_ALONE";

		case PGPSignature.DEFAULT_CERTIFICATION:
			return "DEFAULT_CERTIFICATION";

		case PGPSignature.NO_CERTIFICATION:
			return "NO_CERTIFICATION";

		case PGPSignature.CASUAL_CERTIFICATION:
			return "CASUAL_CERTIFICATION";

		case PGPSignature.POSITIVE_CERTIFICATION:
			return "POSITIVE_CERTIFICATION";

		case PGPSignature.SUBKEY_BINDING:
			return "SUBKEY_BINDING";

		case PGPSignature.PRIMARYKEY_BINDING:
			return "PRIMARYKEY_BINDING";

		case PGPSignature.DIRECT_KEY:
			return "DIRECT_KEY";

		case PGPSignature.KEY_REVOCATION:
			return "KEY_REVOCATION";

		case PGPSignature.SUBKEY_REVOCATION:
			return "SUBKEY_REVOCATION";

		case PGPSignature.CERTIFICATION_REVOCATION:
			return "CERTIFICATION_REVOCATION";

		case PGPSignature.TIMESTAMP:
			return "TIMESTAMP";

		}
		return "Unknown";
	}

	/**
	 * Names signature subpacket types. Listed unassigned codes give "Reserved", while codes with
	 * no case, such as 33 and above, give "Unknown". formatPreferences reuses four of these codes
	 * as its type argument.
	 */
	public static String getSubpacketTypeName(int type) {
		switch (type) {
		case 2:
			return "Signature creation time";

		case 3:
			return "Signature expiration time";

		case 4:
			return "Exportable certification";

		case 5:
			return "Trust signature";

		case 6:
			return "Regular expression";

		case 7:
			return "Revocable";

		case 9:
			return "Key expiration time";

		case 10:
			return "Placeholder for backward compatibility";

		case 11:
			return "Preferred symmetric algorithms";

		case 12:
			return "Revocation key";

		case 16:
			return "Issuer key ID";

		case 20:
			return "Notation data";

		case 21:
			return "Preferred hash algorithms";

		case 22:
			return "Preferred compression algorithms";

		case 23:
			return "Key server preferences";

		case 24:
			return "Preferred key server";

		case 25:
			return "Primary user id";

		case 26:
			return "Policy URL";

		case 27:
			return "Key flags";

		case 28:
			return "Signer's user id";

		case 29:
			return "Reason for revocation";

		case 30:
			return "Features";

		case 31:
			return "Signature target";

		case 32:
			return "Embedded signature";

		case 0:
		case 1:
		case 8:
		case 13:
		case 14:
		case 15:
		case 17:
		case 18:
		case 19:
			return "Reserved";

		}
		return "Unknown";
	}

	/**
	 * Wraps epoch milliseconds in a Date and formats it with the shared DATE_FORMAT.
	 */
	public static String formatTime(long timeMillis) {
		return formatDate(new Date(timeMillis));
	}

	public static String formatDate(Date date) {
		return DATE_FORMAT.format(date);
	}

	/**
	 * Maps a hash algorithm id from HashAlgorithmTags to a label; unlisted ids give "Unknown".
	 */
	public static String getHashAlgorithmName(int algorithm) {
		switch (algorithm) {
		case HashAlgorithmTags.MD5:
			return "MD5";
		case HashAlgorithmTags.RIPEMD160:
			return "RIPE-MD/160";
		case HashAlgorithmTags.SHA1:
			return "SHA-1";
		case HashAlgorithmTags.SHA224:
			return "SHA-224";
		case HashAlgorithmTags.SHA256:
			return "SHA-256";
		case HashAlgorithmTags.SHA384:
			return "SHA-384";
		case HashAlgorithmTags.SHA512:
			return "SHA-512";
		case HashAlgorithmTags.DOUBLE_SHA:
			return "Reserved for double-width SHA (experimental)";
		case HashAlgorithmTags.MD2:
			return "MD2";
		case HashAlgorithmTags.TIGER_192:
			return "Reserved for TIGER/192";
		case HashAlgorithmTags.HAVAL_5_160:
			return "Reserved for HAVAL (5 pass, 160-bit)";
		}

		return "Unknown";
	}

	/**
	 * Maps a compression algorithm id to a label; ids without a case give "Unknown".
	 */
	public static String getCompressionAlgorithmName(int algorithm) {
		switch (algorithm) {
		case CompressionAlgorithmTags.UNCOMPRESSED:
			return "Uncompressed";

		case CompressionAlgorithmTags.BZIP2:
			return "BZ2";

		case CompressionAlgorithmTags.ZIP:
			return "ZIP (RFC 1951)";

		case CompressionAlgorithmTags.ZLIB:
			return "ZLIB (RFC 1950)";

		}
		return "Unknown";
	}

	/**
	 * Takes the same tag values that getPacketTag returns, so a parsed packet can be labelled by
	 * chaining the two calls.
	 */
	public static String getPacketTagName(int packetTag) {
		switch (packetTag) {
		case PacketTags.RESERVED:
			return "Reserved - a packet tag must not have this value";

		case PacketTags.PUBLIC_KEY_ENC_SESSION:
			return "Public-Key Encrypted Session Key Packet";

		case PacketTags.SIGNATURE:
			return "Signature Packet";

		case PacketTags.SYMMETRIC_KEY_ENC_SESSION:
			return "Symmetric-Key Encrypted Session Key Packet";

		case PacketTags.ONE_PASS_SIGNATURE:
			return "One-Pass Signature Packet";

		case PacketTags.SECRET_KEY:
			return "Secret Key Packet";

		case PacketTags.PUBLIC_KEY:
			return "Public Key Packet";

		case PacketTags.SECRET_SUBKEY:
			return "Secret Subkey Packet";

		case PacketTags.COMPRESSED_DATA:
			return "Compressed Data Packet";

		case PacketTags.SYMMETRIC_KEY_ENC:
			return "Symmetrically Encrypted Data Packet";

		case PacketTags.MARKER:
			return "Marker Packet";

		case PacketTags.LITERAL_DATA:
			return "Literal Data Packet";

		case PacketTags.TRUST:
			return "Trust Packet";

		case PacketTags.USER_ID:
			return "User ID Packet";

		case PacketTags.PUBLIC_SUBKEY:
			return "Public Subkey Packet";

		case PacketTags.USER_ATTRIBUTE:
			return "User attribute";

		case PacketTags.SYM_ENC_INTEGRITY_PRO:
			return "Symmetric encrypted, integrity protected";

		case PacketTags.MOD_DETECTION_CODE:
			return "Modification detection code";

		// All four experimental tags share one label.
		case PacketTags.EXPERIMENTAL_1:
		case PacketTags.EXPERIMENTAL_2:
		case PacketTags.EXPERIMENTAL_3:
		case PacketTags.EXPERIMENTAL_4:
			return "Private or Experimental";

		}
		return "Unknown";
	}

	/**
	 * Only two usage values are recognized; anything else, zero included, gives "Unknown".
	 */
	public static String getSecretKeyUsageName(int usage) {
		switch (usage) {
		case 64:
			return "sensitive";

		case -128:
			return "default";

		}
		return "Unknown";
	}

	/**
	 * The switch handles the assigned codes first, and the inclusive range check runs only when
	 * none match. Example: 32 hits the switch; 105 misses it but lies in 100 to 110 and gives
	 * "Private use"; 111 gives "Unknown".
	 */
	public static String getRevocationReasonName(int type) {
		switch (type) {
		case 0:
			return "No reason specified (key revocations or cert revocations)";

		case 1:
			return "Key is superseded (key revocations)";

		case 2:
			return "Key material has been compromised (key revocations)";

		case 3:
			return "Key is retired and no longer used (key revocations)";

		case 32:
			return "User ID information is no longer valid (cert revocations)";

		}

		// 100 to 110 Private/Experimental revocation reason
		if ((100 <= type) && (type <= 110)) {
			return "Private use";
		}

		return "Unknown";
	}

	/**
	 * Maps a symmetric algorithm id from PGPEncryptedData to a label; unlisted ids give "Unknown".
	 */
	public static String getSymmetricAlgorithmName(int algorithm) {
		switch (algorithm) {
		case PGPEncryptedData.AES_128:
			return "Reserved for AES with 128-bit key";

		case PGPEncryptedData.AES_192:
			return "Reserved for AES with 192-bit key";

		case PGPEncryptedData.AES_256:
			return "Reserved for AES with 256-bit key";

		case PGPEncryptedData.BLOWFISH:
			return "Blowfish (128 bit key, 16 rounds) [BLOWFISH]";

		case PGPEncryptedData.CAST5:
			return "CAST5 (128 bit key, as per RFC 2144)";

		case PGPEncryptedData.DES:
			return "Reserved for DES/SK";

		case PGPEncryptedData.IDEA:
			return "IDEA [IDEA]";

		case PGPEncryptedData.NULL:
			return "Plaintext or unencrypted data";

		case PGPEncryptedData.SAFER:
			return "SAFER-SK128 (13 rounds) [SAFER]";

		case PGPEncryptedData.TRIPLE_DES:
			return "Triple-DES (DES-EDE, as per spec -168 bit key derived from 192)";

		case PGPEncryptedData.TWOFISH:
			return "Reserved for Twofish";

		}
		return "Unknown";
	}

	/**
	 * Only the image attribute type is named; every other user attribute type gives "Unknown".
	 */
	public static String getUserAttributeTypeName(int userAttributeType) {
		switch (userAttributeType) {
		case UserAttributeSubpacketTags.IMAGE_ATTRIBUTE:
			return "Image";
		}
		return "Unknown";
	}

	/**
	 * Names S2K specifier types; the literal 2 gets its own reserved label next to the S2K
	 * constants, and the grouped private-use cases share one label.
	 */
	public static String getS2kTypeName(int s2kType) {
		switch (s2kType) {
		case S2K.SIMPLE:
			return "Simple S2K";

		case S2K.SALTED:
			return "Salted S2K";

		case 2:
			return "Reserved value";

		case S2K.SALTED_AND_ITERATED:
			return "Iterated and Salted S2K";

		case S2K.GNU_DUMMY_S2K:
			return "GNU extensions to the S2K algorithm (a.k.a. GNU_DUMMY_S2K)";

			// 100 to 110 Private/Experimental S2K
		case 100:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 107:
		case 108:
		case 109:
		case 110:
			return "Private/Experimental S2K";

		}
		return "Unknown";
	}

	// use KeyFlags to describe key usage
	public static String describeKeyFlags(String prefix, int keyFlags) {
		StringBuilder sb = new StringBuilder();
		// Passed to appendFlag as the force flag, so each of the seven flags yields one line,
		// marked [x] when set and [ ] when clear. Example: CERTIFY_OTHER | SIGN_DATA gives two [x]
		// lines followed by five [ ] lines, each line starting with prefix.
		boolean b = true;
		appendFlag(prefix, b, sb, keyFlags, KeyFlags.CERTIFY_OTHER, "Certify other keys");
		appendFlag(prefix, b, sb, keyFlags, KeyFlags.SIGN_DATA, "Sign data");
		appendFlag(prefix, b, sb, keyFlags, KeyFlags.ENCRYPT_COMMS, "Encrypt communications");
		appendFlag(prefix, b, sb, keyFlags, KeyFlags.ENCRYPT_STORAGE, "Encrypt storage");
		appendFlag(prefix, b, sb, keyFlags, KeyFlags.AUTHENTICATION, "Authentication");
		appendFlag(prefix, b, sb, keyFlags, KeyFlags.SPLIT, "Split");
		appendFlag(prefix, b, sb, keyFlags, KeyFlags.SHARED, "Shared");
		return sb.toString();
	}

	/**
	 * Builds one numbered line per preference, each starting with prefix. Example: type 21 with
	 * {HashAlgorithmTags.SHA1, HashAlgorithmTags.SHA256} gives "prefix1. SHA-1", a newline, then
	 * "prefix2. SHA-256". An empty array returns an empty string.
	 */
	public static String formatPreferences(String prefix, int type, int[] preferences) {
		StringBuilder sb = new StringBuilder();
		for (int index = 0; index < preferences.length; index++) {
			String pref;
			// The type codes match the preference subpackets in getSubpacketTypeName: 22
			// compression, 21 hash, 24 preferred key server and 11 symmetric. For 24 each entry is
			// printed as a number through CollectionUtils.formatInt.
			if (type == 22) {
				pref = getCompressionAlgorithmName(preferences[index]);
			} else if (type == 21) {
				pref = getHashAlgorithmName(preferences[index]);
			} else if (type == 24) {
				pref = CollectionUtils.formatInt(preferences[index]);
			} else if (type == 11) {
				pref = getSymmetricAlgorithmName(preferences[index]);
			} else {
				// Any other type aborts the whole call with UnexpectedException, and lines built
				// so far are discarded; for an empty array the type is never checked.
				throw new UnexpectedException(type);
			}
			// Numbering starts at 1 rather than at the array index.
			appendLine(sb, prefix, "" + (index + 1) + ". " + pref);
		}
		return sb.toString();
	}

	/**
	 * Inserts a newline only before the second and later lines, so the result never starts or ends
	 * with a newline.
	 */
	private static void appendLine(StringBuilder sb, String prefix, String line) {
		if (sb.length() != 0) {
			sb.append("\n");
		}
		sb.append(prefix);
		sb.append(line);
	}

	/**
	 * Writes a line when PgpCertificateHelper.hasBits reports the flag set, or always when b is
	 * true. Like appendLine, it separates lines with a newline only when the builder already holds
	 * text.
	 */
	private static void appendFlag(String prefix, boolean b, StringBuilder sb, int keyFlags, int flag, String flagName) {
		boolean flagSet = PgpCertificateHelper.hasBits(keyFlags, flag);
		if (flagSet || b) {
			if (sb.length() != 0) {
				sb.append("\n");
			}
			String status = flagSet ? "[x]" : "[ ]";
			sb.append(prefix + status + " " + flagName);
		}
	}

	/**
	 * Recovers the wire tag from a parsed packet's class, because the checks run in order and the
	 * first matching instanceof wins.
	 */
	protected static int getPacketTag(Packet packet) {
		if (packet instanceof PublicKeyEncSessionPacket) {
			return PacketTags.PUBLIC_KEY_ENC_SESSION;
		} else if (packet instanceof SignaturePacket) {
			return PacketTags.SIGNATURE;
		} else if (packet instanceof SymmetricKeyEncSessionPacket) {
			return PacketTags.SYMMETRIC_KEY_ENC_SESSION;
		} else if (packet instanceof OnePassSignaturePacket) {
			return PacketTags.ONE_PASS_SIGNATURE;
		} else if (packet instanceof SecretSubkeyPacket) {
			return PacketTags.SECRET_SUBKEY;
		} else if (packet instanceof PublicSubkeyPacket) {
			return PacketTags.PUBLIC_SUBKEY;
		} else if (packet instanceof SecretKeyPacket) {
			return PacketTags.SECRET_KEY;
		} else if (packet instanceof PublicKeyPacket) {
			return PacketTags.PUBLIC_KEY;
		} else if (packet instanceof MarkerPacket) {
			return PacketTags.MARKER;
		} else if (packet instanceof TrustPacket) {
			return PacketTags.TRUST;
		} else if (packet instanceof UserIDPacket) {
			return PacketTags.USER_ID;
		} else if (packet instanceof UserAttributePacket) {
			return PacketTags.USER_ATTRIBUTE;
		} else if (packet instanceof ModDetectionCodePacket) {
			return PacketTags.MOD_DETECTION_CODE;
		} else if (packet instanceof CompressedDataPacket) {
			return PacketTags.COMPRESSED_DATA;
		} else if (packet instanceof LiteralDataPacket) {
			return PacketTags.LITERAL_DATA;
		} else if (packet instanceof SymmetricEncDataPacket) {
			return PacketTags.SYMMETRIC_KEY_ENC;
		} else if (packet instanceof SymmetricEncIntegrityPacket) {
			return PacketTags.SYM_ENC_INTEGRITY_PRO;
		} else if (packet instanceof InputStreamPacket) {
			return PacketTags.RESERVED;
		} else if (packet instanceof ExperimentalPacket) {
			// Experimental packets carry their own tag, which is returned as read.
			return ((ExperimentalPacket) packet).getTag();
		} else {
			// A packet class with no branch fails with an exception instead of getting a guessed
			// tag.
			throw new RuntimeException("Unexpected " + packet);
		}
	}

	/**
	 * Bouncy Castle's lightweight fingerprint calculator, needed when building keys and rings from
	 * packet data.
	 */
	public static KeyFingerPrintCalculator createFingerprintCalculator() {
		KeyFingerPrintCalculator keyFingerPrintChecker = new BcKeyFingerprintCalculator();
		return keyFingerPrintChecker;
	}

	/**
	 * Looks the algorithm up in the provider named by PROVIDER_NAME only, so a name that provider
	 * does not support raises NoSuchAlgorithmException.
	 */
	public static KeyPairGenerator createKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance(algorithm, PROVIDER_NAME);
		return kpg;
	}

	/**
	 * Reads the stream to its end by copying every byte into HexCodecApi.discardStream, for cases
	 * where the data must be consumed but not kept.
	 */
	public static void consume(InputStream in) throws IOException {
		FileUtils.copyStream(in, HexCodecApi.discardStream);
	}

	/**
	 * Creates the file or truncates an existing one; the caller must close the stream.
	 */
	public static FileOutputStream openFileOutputStream(File file) throws FileNotFoundException {
		return new FileOutputStream(file);
	}

}
