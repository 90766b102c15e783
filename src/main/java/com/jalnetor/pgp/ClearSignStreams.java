/*
 * Cleartext-signs streams: every input byte goes unchanged into the armored clear-text section,
 * while a canonical copy goes to the signature generators. canonicalizeClearText makes that split.
 * Trailing spaces, tabs and CRs are held back and dropped at a line end, and each LF becomes CRLF
 * on the signing side. The signing methods then close the clear text and encode one signature per
 * generator. extractSignedData reverses the armor and drops the final line end of the clear text.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.util.List;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.BCPGOutputStream;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;

public class ClearSignStreams {

	private static byte CR = (byte) '\r';
	private static byte LF = (byte) '\n';

	private static final byte[] CRLF = new byte[] { CR, '\n' };

	/**
	 * A CR is held like a blank, so only LF ends a line, and a lone CR followed by a non-blank
	 * byte stays in the signed bytes. For "a \r\nb", clearOut gets the same bytes and sigOut gets
	 * "a\r\nb"; blanks still held at end of input never reach sigOut.
	 */
	public static void canonicalizeClearText(InputStream in, OutputStream clearOut, OutputStream sigOut) throws IOException {
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		byte peek = -1;

		while (true) {
			byte ch;

			if (peek != -1) {
				ch = peek;
				peek = -1;
			} else {
				// The int from read() is checked for end of stream before it is narrowed to a byte,
				// so a 0xFF data byte is kept.
				int next = in.read();
				if (next == -1) {
					break;
				}
				ch = (byte) next;
			}

			clearOut.write(ch);

			// trailing blanks are held back until a non-blank byte follows
			if (isSpaceTabOrCr(ch)) {
				buff.write(ch);
				continue;
			}

			if (isLf(ch)) { // LF.
				// Next line.

				if (ch == CR) { // CR
					peek = (byte) in.read(); // peek

					if (peek != -1 && peek == LF) {
						clearOut.write(peek);
						peek = -1; // eat.
					}
				}

				// Discarding the held bytes drops trailing blanks and the CR of a CRLF; the CRLF
				// written next replaces them.
				buff.reset();

				sigOut.write(CRLF);
				continue;
			}

			// A following non-blank byte shows the held blanks were inside the line, so "a b"
			// keeps its space.
			if (hasData(buff)) {
				buff.writeTo(sigOut);
				buff.reset();
			}
			sigOut.write(ch); // keep.
		}
	}

	private static boolean hasData(ByteArrayOutputStream out) {
		return !isNullOrEmpty(out);
	}

	private static boolean isNullOrEmpty(ByteArrayOutputStream out) {
		return out == null || out.size() == 0;
	}

	private static boolean isSpaceTabOrCr(byte b) {
		return b == '\t' || b == ' ' || b == '\r';
	}

	private static boolean isLf(byte peek) {
		return peek == '\n';
	}

	public static void signAndCopy(InputStream in, OutputStream outer, int sigHash, PGPPrivateKey privKey, List<String> userIds,
			OutputStream clearOut, ByteArrayOutputStream sigOut) throws IOException, NoSuchAlgorithmException, NoSuchProviderException,
			PGPException, SignatureException {
		List<PGPSignatureGenerator> sigGenerators = createGenerators(sigHash, privKey, userIds);
		signArmored(in, outer, new int[] { sigHash }, sigGenerators, clearOut, sigOut);
	}

	public static void signArmored(InputStream in, OutputStream out, int[] sigHashes, List<PGPSignatureGenerator> sigGenerators,
			OutputStream clearOut, OutputStream bifOut) throws IOException, NoSuchAlgorithmException, NoSuchProviderException,
			PGPException, SignatureException {
		ArmoredOutputStream aOut = new ArmoredOutputStream(out);
		try {
			aOut.beginClearText(sigHashes[0]);
			aOut.setHeader("Comment", "Created by Letterbird - http://letterbird.example");

			// Raw bytes go to the armor and clearOut; canonical bytes go to each generator stream
			// and to bifOut.
			MultiOutputStream multiAOut = new MultiOutputStream(aOut, clearOut);
			List<OutputStream> ops = PgpCertificateHelper.generatorStreams(sigGenerators);
			MultiOutputStream multiOut = new MultiOutputStream(ops);
			multiOut.add(bifOut);

			canonicalizeClearText(in, multiAOut, multiOut);
			// This CRLF is written whether or not the input ended with a line end.
			aOut.write(CRLF);

			aOut.endClearText();

			multiOut.close();

			BCPGOutputStream bOut = new BCPGOutputStream(aOut);
			try {
				for (PGPSignatureGenerator sigGen : sigGenerators) {
					PGPSignature sig = sigGen.generate();
					sig.encode(bOut);
				}
			} finally {
				bOut.close();
			}
		} finally {
			aOut.close();
		}
	}

	/**
	 * Nothing is canonicalized here: sigIn goes unchanged to the generators and bifOut, so it must
	 * already hold the bytes to sign, such as the sigOut of canonicalizeClearText.
	 */
	public static void signTwoStreams(InputStream clearIn, InputStream sigIn, OutputStream out, int[] sigHashes,
			List<PGPSignatureGenerator> sigGenerators, OutputStream clearOut, OutputStream bifOut) throws IOException,
			NoSuchAlgorithmException, NoSuchProviderException, PGPException, SignatureException {
		ArmoredOutputStream aOut = new ArmoredOutputStream(out);
		try {
			aOut.beginClearText(sigHashes[0]);
			aOut.setHeader("Comment", "Created by Letterbird - http://letterbird.example");

			MultiOutputStream multiAOut = new MultiOutputStream(aOut, clearOut);
			List<OutputStream> ops = PgpCertificateHelper.generatorStreams(sigGenerators);
			MultiOutputStream multiOut = new MultiOutputStream(ops);
			multiOut.add(bifOut);

			FileUtils.copyStream(clearIn, multiAOut);
			FileUtils.copyStream(sigIn, multiOut);
			aOut.write(CRLF);

			aOut.endClearText();

			multiOut.close();

			BCPGOutputStream bOut = new BCPGOutputStream(aOut);
			try {
				for (PGPSignatureGenerator sigGen : sigGenerators) {
					PGPSignature sig = sigGen.generate();
					sig.encode(bOut);
				}
			} finally {
				bOut.close();
			}
		} finally {
			aOut.close();
		}
	}

	public static void extractSignedData(InputStream input, OutputStream out, OutputStream sigData) throws Exception {
		byte[] crlf = CRLF;

		ArmoredInputStream in = new ArmoredInputStream(input);

		try {
			int b = 0;
			int len = 0;
			boolean gotClearSign = false;

			// len counts how much of CRLF is held back. A held CRLF is written only when another
			// clear-text byte follows, so clear text "a\r\nb\r\n" gives "a\r\nb".
			while ((b = in.read()) != -1) {
				if (in.isClearText()) { // clear sign.
					if (len == crlf.length) {
						out.write(crlf, 0, len);
						len = 0;
					}
					// A held CR not followed by LF is released first, so "a\rb" comes out
					// unchanged.
					if (b != crlf[len] && len != 0) {
						out.write(crlf, 0, len);
						len = 0;
					}
					if (b == crlf[len]) {
						++len;
						continue;
					}
					if (len != 0) {
						out.write(crlf, 0, len);
						len = 0;
					}
					out.write(b);
					continue;
				}
				// no clear sign; the first byte after the clear text is skipped.
				if (gotClearSign) {
					sigData.write(b);
				} else {
					gotClearSign = true;
				}
			}
		} finally {
			in.close();
		}
	}

	public static List<PGPSignatureGenerator> createGenerators(int sigHash, PGPPrivateKey privKey, List<String> userIds)
			throws PGPException {
		PGPSignatureGenerator sigGen = PgpCertificateHelper.createSignatureGenerator(PGPSignature.CANONICAL_TEXT_DOCUMENT, sigHash, privKey);
		PgpCertificateHelper.addSignerUserIds(sigGen, userIds);
		List<PGPSignatureGenerator> sigGenerators = CollectionUtils.toList(new PGPSignatureGenerator[] { sigGen });
		return sigGenerators;
	}
}
