/*
 * Walks OpenPGP object streams and calls an overridable hook for each object, key, user ID and
 * signature, so a subclass overrides only what it needs. parse dearmors the input if needed, and
 * parseObjects dispatches each object by its type. Compressed data re-enters parseDecoded on its
 * inner stream. enterLevel and exitLevel do nothing here; they are called in pairs around nested
 * content so that subclasses can track depth. visitClearSigned handles clear-signed text on its
 * own path: it rebuilds the canonical signed text and passes it, with the first signature, to
 * verifyClearSigned.
 */
package com.jalnetor.pgp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;

public class PgpPacketVisitor {
	public void parse(InputStream origStream) throws Exception {
		InputStream stream = PGPUtil.getDecoderStream(origStream);
		parseDecoded(stream);
	}

	protected void parseDecoded(InputStream stream) throws Exception {
		PGPObjectFactory factory = new PGPObjectFactory(stream);
		parseObjects(factory);
	}

	protected void parseObjects(PGPObjectFactory factory) throws Exception {
		while (true) {
			Object o = factory.nextObject();
			if (o == null) {
				break;
			}

			if (o instanceof PGPLiteralData) {
				visitLiteralData((PGPLiteralData) o);
			} else if (o instanceof PGPEncryptedDataList) {
				visitEncryptedList((PGPEncryptedDataList) o);
			} else if (o instanceof PGPCompressedData) {
				visitCompressed((PGPCompressedData) o);
			} else if (o instanceof PGPPublicKeyRing) {
				visitPublicKeyRing((PGPPublicKeyRing) o);
			} else if (o instanceof PGPSecretKeyRing) {
				visitSecretKeyRing((PGPSecretKeyRing) o);
			} else if (o instanceof PGPOnePassSignatureList) {
				visitOnePassSignatures((PGPOnePassSignatureList) o);
			} else if (o instanceof PGPSignatureList) {
				visitSignatures((PGPSignatureList) o);
			} else {
				// Any other object type aborts the whole parse with a RuntimeException.
				throw new RuntimeException("Unexpected: " + o);
			}
		}
	}

	protected void visitSignatures(PGPSignatureList o) throws Exception {
		PGPSignatureList list = o;
		for (int i = 0; i < list.size(); ++i) {
			visitSignature(list.get(i));
		}
	}

	protected void visitOnePassSignatures(PGPOnePassSignatureList o) {
		PGPOnePassSignatureList list = o;

		for (int i = 0; i < list.size(); ++i) {
			visitOnePassSignature(list.get(i));
		}
	}

	protected void visitOnePassSignature(PGPOnePassSignature pass) {
		pass.getHashAlgorithm();
	}

	protected void visitSecretKeyRing(PGPSecretKeyRing ring) throws Exception {
		enterLevel();
		try {
			// Secret keys are visited first, then the ring's public keys and its extra public
			// keys, all inside one level.
			Iterator secretKeys = ring.getSecretKeys();
			while (secretKeys.hasNext()) {
				PGPSecretKey key = (PGPSecretKey) secretKeys.next();
				visitSecretKey(key);
			}

			Iterator publicKeys = ring.getPublicKeys();
			while (publicKeys.hasNext()) {
				PGPPublicKey key = (PGPPublicKey) publicKeys.next();
				visitPublicKey(key);
			}

			Iterator extra = ring.getExtraPublicKeys();
			while (extra.hasNext()) {
				PGPPublicKey key = (PGPPublicKey) extra.next();
				visitPublicKey(key);
			}
		} finally {
			exitLevel();
		}
	}

	protected void visitSecretKey(PGPSecretKey key) throws Exception {
		visitUserIds(key.getUserIDs());
	}

	protected void visitPublicKeyRing(PGPPublicKeyRing ring) throws Exception {
		Iterator publicKeys = ring.getPublicKeys();
		enterLevel();
		try {
			while (publicKeys.hasNext()) {
				PGPPublicKey key = (PGPPublicKey) publicKeys.next();
				visitPublicKey(key);
			}
		} finally {
			exitLevel();
		}
	}

	protected void visitPublicKey(PGPPublicKey key) throws Exception {
		enterLevel();
		try {
			// Signatures and user attributes each get their own level. User IDs come last, and
			// visitUserIds adds its own level.
			Iterator signatures = key.getSignatures();
			while (signatures.hasNext()) {
				PGPSignature signature = (PGPSignature) signatures.next();
				visitSignature(signature);
			}
		} finally {
			exitLevel();
		}

		enterLevel();
		try {
			Iterator userAttributes = key.getUserAttributes();
			while (userAttributes.hasNext()) {
				Object attribute = userAttributes.next();
				visitUserAttribute(attribute);
			}
		} finally {
			exitLevel();
		}

		visitUserIds(key.getUserIDs());
	}

	protected void visitUserIds(Iterator<?> userIds) throws Exception {
		enterLevel();
		try {
			// This zero-based index is passed to visitUserId. An entry that is not a String throws
			// ClassCastException.
			int i = 0;
			while (userIds.hasNext()) {
				String userId = (String) userIds.next();
				visitUserId(userId, i);
				++i;
			}
		} finally {
			exitLevel();
		}
	}

	protected void visitUserId(String userId, int i) throws Exception {
	}

	protected void visitUserAttribute(Object attribute) throws Exception {
	}

	protected void visitSignature(PGPSignature signature) throws Exception {
	}

	protected void visitCompressed(PGPCompressedData data) throws Exception {
		InputStream inner = data.getDataStream();
		enterLevel();
		try {
			parseDecoded(inner);
		} finally {
			exitLevel();
		}
	}

	@SuppressWarnings("unchecked")
	protected void visitEncryptedList(PGPEncryptedDataList list) throws Exception {
		enterLevel();
		try {
			// Public-key encrypted entries go to visitEncryptedData. Any other kind, such as
			// passphrase-encrypted data, has its input stream passed to PgpHelper.consume.
			Iterator encryptedDataObjects = list.getEncryptedDataObjects();
			while (encryptedDataObjects.hasNext()) {
				Object next = encryptedDataObjects.next();
				if (next instanceof PGPPublicKeyEncryptedData) {
					visitEncryptedData((PGPPublicKeyEncryptedData) next);
				} else {
					PgpHelper.consume(((PGPEncryptedData) next).getInputStream());
				}
			}
		} finally {
			exitLevel();
		}
	}

	protected void visitEncryptedData(PGPPublicKeyEncryptedData o) throws Exception {
		InputStream decryptedStream = o.getInputStream();
		PgpHelper.consume(decryptedStream);
	}

	protected void visitEncryptedPayload(PGPPublicKeyEncryptedData encData) throws IOException {
		InputStream decryptedStream = encData.getInputStream();
		PgpHelper.consume(decryptedStream);
	}

	protected void visitLiteralData(PGPLiteralData o) throws Exception {
		InputStream text = o.getInputStream();
		PgpHelper.consume(text);
	}

	protected void exitLevel() {
	}

	protected void enterLevel() {
	}

	protected void visitCleartext(InputStream in) throws IOException {
		String text = HexCodec.decodeStream("", in);
		PgpCertificateHelper.printEmptyLine();
		PgpCertificateHelper.logDebugInline(text);
		PgpCertificateHelper.printEmptyLine();
	}

	protected void visitClearSigned(InputStream in) throws Exception {
		ArmoredInputStream aIn;
		// An existing ArmoredInputStream is reused so the bytes it has already read are not lost;
		// any other stream is wrapped.
		if (in instanceof ArmoredInputStream) {
			aIn = (ArmoredInputStream) in;
		} else {
			aIn = new ArmoredInputStream(in);
		}

		String[] armorHeaders = aIn.getArmorHeaders();
		// Exactly one armor header, such as the Hash line, is required; none or several abort the
		// verification.
		if (armorHeaders == null || armorHeaders.length != 1) {
			throw new RuntimeException("wrong number of headers found");
		}

		// originalMessage keeps every cleartext byte as read, canonicalText builds the signed
		// form, and lineBuffer holds the current line until a CR or LF ends it.
		ByteArrayOutputStream originalMessage = new ByteArrayOutputStream();
		ByteArrayOutputStream canonicalText = new ByteArrayOutputStream();
		ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream();

		int c;
		int lastChar = -1;
		int pendingEOLCount = 0;
		// Reading stops at the end of the stream, or once the armor stream leaves the clear text
		// and reaches the signature block.
		while ((c = aIn.read()) >= 0 && aIn.isClearText()) {
			originalMessage.write(c);

			if (c != '\r' && c != '\n') {
				lineBuffer.write(c);
			} else {
				byte[] lineBytes = lineBuffer.toByteArray();
				lineBuffer.reset();

				// Compute canonical line by stripping trailing whitespace
				int contentLength = trimmedLength(lineBytes);
				canonicalText.write(lineBytes, 0, contentLength);
			}

			/*
			 * Newlines are only counted here; they are written to the canonical text
			 * before the next non-newline character.
			 */
			if (c == '\r') {
				// A second CR in a row marks an empty line, so it adds a pending line ending.
				if (lastChar == '\r') {
					++pendingEOLCount;
				}
			} else if (c == '\n') {
				// Ignore '\r\n', and count subsequent newlines
				if (lastChar != '\r' && lastChar == '\n') {
					++pendingEOLCount;
				}
			} else {
				// The first byte after line breaks adds the ending of the line just closed, and
				// then all pending endings are written as CR LF. Trace for a LF LF b LF: the
				// second LF counts one pending ending, and b counts one more and writes two CR LF
				// pairs, giving a CR LF CR LF b. The last LF counts nothing, so the signed text
				// ends at b.
				if (lastChar == '\r' || lastChar == '\n') {
					++pendingEOLCount;
				}

				while (pendingEOLCount != 0) {
					canonicalText.write('\r');
					canonicalText.write('\n');
					--pendingEOLCount;
				}
			}

			lastChar = c;
		}

		// Write the newlines still pending at the end of the clear text
		while (pendingEOLCount != 0) {
			canonicalText.write('\r');
			canonicalText.write('\n');
			--pendingEOLCount;
		}

		/*
		 * Verify the signature
		 */
		PGPObjectFactory objectFactory = new PGPObjectFactory(aIn);
		// Only the first object after the clear text is read and cast. Anything other than a
		// signature list throws ClassCastException, and only the first signature is used.
		PGPSignatureList signatureList = (PGPSignatureList) objectFactory.nextObject();
		PGPSignature signature = signatureList.get(0);

		byte[] signedText = canonicalText.toByteArray();
		byte[] originalText = originalMessage.toByteArray();
		verifyClearSigned(originalText, signedText, signature);
	}

	/**
	 * Does nothing here. Overrides receive the raw cleartext bytes, the canonical CR LF text and
	 * the first signature.
	 */
	protected void verifyClearSigned(byte[] originalText, byte[] signedText, PGPSignature signature) throws Exception {
	}

	private static boolean isWhitespace(byte b) {
		boolean b2 = b == '\r' || b == '\n' || b == '\t' || b == ' ';
		return b2;
	}

	private static int trimmedLength(byte[] lineBytes) {
		int end = lineBytes.length - 1;
		// Drops trailing CR, LF, tab and space: [a, space, tab] gives 1, and an all-blank or empty
		// line gives 0.
		while (end >= 0 && isWhitespace(lineBytes[end])) {
			--end;
		}

		int length = end + 1;
		return length;
	}

}
