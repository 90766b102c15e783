/*
 * Prints a readable dump of OpenPGP objects by overriding PgpPacketVisitor hooks. Each hook prints
 * its own fields, then calls the base method to walk nested keys, user IDs and signatures. Output
 * goes to System.out or to a PrintStream on a given file. Indentation comes from the shared indent
 * string, which enterLevel grows by two spaces and exitLevel shrinks. These two are called in
 * pairs, and try/finally keeps them balanced when a visit throws.
 */
package com.jalnetor.pgp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Iterator;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;

public class PgpDumpVisitor extends PgpPacketVisitor {
	private String indent = "";
	private static final String INDENT_UNIT = "  ";

	private PrintStream out;

	public PgpDumpVisitor() {
		out = System.out;
	}

	public PgpDumpVisitor(File file) throws FileNotFoundException {
		out = new PrintStream(file);
	}

	@Override
	protected void visitSecretKeyRing(PGPSecretKeyRing ring) throws Exception {
		println("Secret Key Ring: " + ring);
		println("");

		super.visitSecretKeyRing(ring);
	}

	@Override
	protected void visitEncryptedData(PGPPublicKeyEncryptedData data) throws Exception {
		println("Public key encrypted data: " + data);
		// The key ID goes through longToHex here, while the key listings use formatKeyIdHex.
		println("KeyID: " + formatKeyId(data.getKeyID()));
		println("Integrity protected: " + data.isIntegrityProtected());
		println("");

		super.visitEncryptedData(data);
	}

	@Override
	protected void visitSecretKey(PGPSecretKey key) throws Exception {
		println("Secret key: " + key);
		// The fields and the nested user IDs print one level below the key line.
		enterLevel();
		try {
			println("KeyID: " + formatKeyIdHex(key.getKeyID()));
			println("Master key: " + key.isMasterKey());
			println("Signing key: " + key.isSigningKey());

			super.visitSecretKey(key);
			println("");
		} finally {
			exitLevel();
		}
	}

	@Override
	protected void visitUserIds(Iterator<?> userIds) throws Exception {
		// The header stays at the current level, and the base method adds a level before each
		// numbered ID.
		println("User IDs: ");

		super.visitUserIds(userIds);
	}

	@Override
	protected void visitUserId(String userId, int i) throws Exception {
		// i counts from zero within one key's user IDs, so the first ID prints as 1.
		println((i + 1) + ": " + userId);
	}

	@Override
	protected void visitPublicKey(PGPPublicKey key) throws Exception {
		println("Public key: " + key);

		enterLevel();
		try {
			println("KeyID: " + formatKeyIdHex(key.getKeyID()));
			println("Fingerprint: " + HexCodec.toHexString(key.getFingerprint()));
			println("Master key: " + key.isMasterKey());
			println("Encryption key: " + key.isEncryptionKey());
			println("Algorithm: " + key.getAlgorithm() + ", "
					+ PgpHelper.getPublicKeyAlgorithmName(key.getAlgorithm()));
			println("Bit strength: " + key.getBitStrength());
			println("Creation time: " + PgpHelper.formatDate(key.getCreationTime()));
			println("Revoked: " + key.isRevoked());
			println("Valid days: " + key.getValidDays());
			println("Valid seconds: " + key.getValidSeconds());

			// Signatures and user attributes printed by the base method sit two levels below the
			// key line, because both this method and the base method enter a level.
			println("...");
			super.visitPublicKey(key);
			println("");
		} finally {
			exitLevel();
		}

	}

	@Override
	protected void visitUserAttribute(Object attribute) throws Exception {
		println("User attribute: " + attribute);
		super.visitUserAttribute(attribute);
	}

	@Override
	protected void visitSignature(PGPSignature signature) throws Exception {
		println("Signature: " + signature);
		enterLevel();
		try {
			println("Has subpackets: " + signature.hasSubpackets());
			println("...");
			super.visitSignature(signature);
		} finally {
			exitLevel();
		}
	}

	private String formatKeyId(long keyID) {
		return HexCodec.longToHex(keyID);
	}

	/**
	 * Every line is prefixed with the current indent, so the depth at the time of the call decides
	 * where the line sits.
	 */
	private void println(Object what) {
		out.print(indent);
		out.println(what);
	}

	@Override
	protected void exitLevel() {
		indent = HexCodec.removeSuffix(indent, INDENT_UNIT);
	}

	@Override
	protected void enterLevel() {
		indent = HexCodec.appendSuffix(indent, INDENT_UNIT);
	}

	/**
	 * Wraps the buffered sample file in ArmoredInputStream, so reads return dearmored bytes;
	 * closing the stream is left to the caller.
	 */
	public static InputStream openSampleStream() throws FileNotFoundException, IOException {
		InputStream stream = new ArmoredInputStream(openBuffered(sampleKeyFile()));
		return stream;
	}

	public static File sampleKeyFile() {
		File file = new File("C:\\root\\PGP\\B1817687F7B46F08049D799C0032AAC04EB8CF5D.asc");
		return file;
	}

	public static InputStream openBuffered(File sampleKeyFile) throws FileNotFoundException {
		FileInputStream inputStream = new FileInputStream(sampleKeyFile);
		BufferedInputStream result = new BufferedInputStream(inputStream);
		return result;
	}

	private String formatKeyIdHex(long keyID) {
		String s = HexCodec.longToHexPair(keyID);
		return s;
	}

}
