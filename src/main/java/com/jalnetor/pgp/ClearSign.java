/*
 * Produces and checks OpenPGP cleartext-signed messages from files. Signing reads the file line by
 * line with a one-byte look-ahead. Each line goes unchanged into the armored clear-text section,
 * while the signature generators get only the line without trailing spaces, tabs and line ends,
 * with CRLF between lines. Verifying splits an armored message into a clear-text file and a
 * temporary file holding the signature packets. It then rebuilds the same canonical bytes through
 * writeCanonical and passes them, with the parsed signature list, to PgpCertificateHelper.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.pgp.lookup.PublicKeyLookup;
import com.jalnetor.pgp.svc.messages.MSG_VerifyOutput;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.util.Date;
import java.util.List;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.BCPGInputStream;
import org.bouncycastle.bcpg.BCPGOutputStream;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureList;

public class ClearSign {

	/**
	 * Reads one line, line end included, into the reset buffer and returns the byte after it, or
	 * -1 if nothing follows. It also returns -1 when the stream ends before any CR or LF, leaving
	 * the partial line in the buffer. For input "ab\r\ncd" the buffer holds "ab\r\n" and 'c' is
	 * returned.
	 */
	private static int readLine(ByteArrayOutputStream lOut, InputStream fIn) throws IOException {
		lOut.reset();
		int ch = 0;

		do {
			ch = fIn.read();

			if (ch < 0) {
				return -1;
			}

			lOut.write(ch);
		} while (ch != '\r' && ch != '\n');

		return readNextAfterEol(lOut, ch, fIn);
	}

	/**
	 * Starts from ch, the look-ahead byte an earlier call returned, so no byte is lost between
	 * lines. For ch 'c' and remaining input "d", the buffer holds "cd" and -1 is returned.
	 */
	private static int readLineContinuing(ByteArrayOutputStream lOut, int ch, InputStream fIn) throws IOException {
		lOut.reset();

		int lookAhead = ch;

		do {
			lOut.write(ch);

			if (ch == '\r' || ch == '\n') {
				lookAhead = readNextAfterEol(lOut, ch, fIn);
				break;
			}
		} while ((ch = fIn.read()) >= 0);

		// ch is negative only when the loop ended at end of stream; after a break it is CR or LF,
		// and the look-ahead from readNextAfterEol is kept.
		if (ch < 0) {
			lookAhead = -1;
		}

		return lookAhead;
	}

	/**
	 * A lone CR or a lone LF ends a line by itself, so "\n\r" counts as two line ends.
	 */
	private static int readNextAfterEol(ByteArrayOutputStream lOut, int ch, InputStream fIn) throws IOException {
		int lookAhead = fIn.read();

		// a CR followed by LF is kept as one line end
		if (ch == '\r' && lookAhead == '\n') {
			lOut.write(lookAhead);
			lookAhead = fIn.read();
		}

		return lookAhead;
	}

	/**
	 * clearIn is truncated and filled with the extracted clear text, then read back in canonical
	 * form, so the text and the signature list both come from the one armored message on sigIn.
	 */
	public static MSG_VerifyOutput verifySignature(InputStream sigIn, File clearIn, PublicKeyLookup keyLookup, Date validityTimeUtc,
			String signedOid) throws Exception {
		File tmpSigFile = PgpCertificateHelper.newTmpFile();
		extractClearText(sigIn, clearIn, tmpSigFile);

		FileInputStream fileInput = PgpCertificateHelper.openFileInput(tmpSigFile);

		try {

			BCPGInputStream bcpgIn = PgpCertificateHelper.toBcpgInput(fileInput);
			PGPObjectFactory pgpIn = new PGPObjectFactory(bcpgIn);

			PGPSignatureList sigList = (PGPSignatureList) pgpIn.nextObject();
			FileStreamWriter lookup = new FileStreamWriter(clearIn);
			MSG_VerifyOutput out = PgpCertificateHelper.verifySignatures(lookup, sigList, keyLookup, validityTimeUtc, signedOid);

			return out;
		} finally {
			fileInput.close();
		}
	}

	/**
	 * writes the canonical version to out of the passed in file, without trailing space.
	 */
	protected static void writeCanonical(File data, OutputStream out) throws IOException {
		ByteArrayOutputStream lineOut = new ByteArrayOutputStream();

		InputStream fIn = new BufferedInputStream(new FileInputStream(data));

		try {

			// Only lines after the first get a CRLF before them, so no CRLF follows the last line.
			// For "a \r\nb\n" the output is "a\r\nb"; an empty file writes nothing.
			int ch = readLine(lineOut, fIn);

			writeWithoutTrailingWhitespace(out, lineOut.toByteArray());

			while (ch != -1) {
				out.write('\r');
				out.write('\n');

				ch = readLineContinuing(lineOut, ch, fIn);

				writeWithoutTrailingWhitespace(out, lineOut.toByteArray());
			}

		} finally {
			fIn.close();
		}
	}

	/**
	 * Writes the clear-text part of an armored message to f, with each line trimmed and ended by
	 * the platform line separator. Everything after the clear text is written to the file to.
	 */
	public static void extractClearText(InputStream in, File f, File to) throws Exception {
		ArmoredInputStream armoredIn = new ArmoredInputStream(in);

		try {
			byte[] separator = lineSeparatorBytes();
			ByteArrayOutputStream lineOut = new ByteArrayOutputStream();
			OutputStream fOut = new BufferedOutputStream(new FileOutputStream(f));

			try {

				// If the clear text ends before its first line end, nothing is written to f.
				// Otherwise lines are copied while the stream still reports clear text, and the
				// separator goes between lines and once after the last.
				int ch = readLine(lineOut, armoredIn);

				if (ch != -1) {
					writeTrimmedBuffer(lineOut, fOut);

					while (ch != -1 && armoredIn.isClearText()) {
						fOut.write(separator);

						ch = readLineContinuing(lineOut, ch, armoredIn);

						writeTrimmedBuffer(lineOut, fOut);
					}
					fOut.write(separator);
				}

			} finally {
				fOut.close();
			}

			// Whatever the armored stream yields after the clear text is copied to the second
			// file, after f is closed.
			FileUtils.overwriteFrom(armoredIn, to);

		} finally {
			armoredIn.close();
		}
	}

	private static void writeTrimmedBuffer(ByteArrayOutputStream lineOut, OutputStream fOut) throws IOException {
		byte[] lineBytes = lineOut.toByteArray();
		int dataLen = trimmedLengthCopy(lineBytes);
		fOut.write(lineBytes, 0, dataLen);
	}

	/**
	 * Each char is narrowed to one byte, so "\r\n" gives {13, 10}.
	 */
	private static byte[] lineSeparatorBytes() {
		String lineSeparator = System.getProperty("line.separator");
		byte[] separator = new byte[lineSeparator.length()];
		for (int i = 0; i != separator.length; i++) {
			separator[i] = (byte) lineSeparator.charAt(i);
		}
		return separator;
	}

	public static void signClearText(File data, OutputStream out, int sigHash, PGPPrivateKey pgpPrivKey, List<String> userIds)
			throws IOException, NoSuchAlgorithmException, NoSuchProviderException, PGPException, SignatureException {
		PGPSignatureGenerator sigGen = PgpCertificateHelper.createSignatureGenerator(PGPSignature.CANONICAL_TEXT_DOCUMENT, sigHash, pgpPrivKey);
		PgpCertificateHelper.addSignerUserIds(sigGen, userIds);

		List<PGPSignatureGenerator> sigGenerators = CollectionUtils.toList(new PGPSignatureGenerator[] { sigGen });
		signClearTextWith(data, out, new int[] { sigHash }, sigGenerators);
	}

	/**
	 * Only sigHashes[0] reaches beginClearText, so the array needs at least one id; each generator
	 * still signs with its own hash.
	 */
	public static void signClearTextWith(File data, OutputStream out, int[] sigHashes, List<PGPSignatureGenerator> sigGenerators)
			throws IOException, NoSuchAlgorithmException, NoSuchProviderException, PGPException, SignatureException {
		InputStream dataIn = new BufferedInputStream(new FileInputStream(data));

		try {

			ArmoredOutputStream aOut = new ArmoredOutputStream(out);

			try {
				aOut.beginClearText(sigHashes[0]);
				aOut.setHeader("Comment", "Created by Letterbird - http://letterbird.example");

				ByteArrayOutputStream lOut = new ByteArrayOutputStream();

				int ch = readLine(lOut, dataIn);
				writeAndUpdate(aOut, sigGenerators, lOut.toByteArray());

				if (ch != -1) {

					while (ch != -1) {
						// This CRLF goes only to the generators; the armor already got the line's
						// own end bytes in writeAndUpdate.
						for (PGPSignatureGenerator sigGen : sigGenerators) {
							sigGen.update((byte) '\r');
							sigGen.update((byte) '\n');
						}

						ch = readLineContinuing(lOut, ch, dataIn);

						writeAndUpdate(aOut, sigGenerators, lOut.toByteArray());
					}
				}

				// The line end before the signature block is not signed (RFC 4880 section 7.1), so
				// a CRLF goes to the output only when the text does not end with a line end.
				byte[] lastLine = lOut.toByteArray();
				// Data "a" ends without a line end, so CRLF is added; "a\n" ends in LF and gets
				// nothing extra; an empty file leaves an empty buffer and gets CRLF.
				if (lastLine.length == 0 || !isEol(lastLine[lastLine.length - 1])) {
					aOut.write('\r');
					aOut.write('\n');
				}

				aOut.endClearText();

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

		} finally {
			dataIn.close();
		}
	}

	private static void writeWithoutTrailingWhitespace(OutputStream out, byte[] buf) throws IOException {
		int end = trimmedLength(buf);

		if (end > 0) {
			out.write(buf, 0, end);
		}
	}

	private static void updateSignature(PGPSignature sig, byte[] buf) throws SignatureException, IOException {
		int end = trimmedLength(buf);

		if (end > 0) {
			sig.update(buf, 0, end);
		}
	}

	/**
	 * A line made only of blanks feeds the generators nothing but is still copied to the armor.
	 */
	private static void writeAndUpdate(OutputStream out, List<PGPSignatureGenerator> sigGenerators, byte[] buf) throws SignatureException,
			IOException {
		out.write(buf, 0, buf.length);
		int dataLen = trimmedLength(buf);
		if (dataLen > 0) {
			updateAll(sigGenerators, buf, 0, dataLen);
		}
	}

	/**
	 * Counts the bytes left after dropping trailing spaces, tabs, CR and LF: "ab \t\r\n" gives 2,
	 * an all-blank line gives 0.
	 */
	private static int trimmedLength(byte[] buf) {
		int end = buf.length - 1;

		while (end >= 0 && isBlankOrEol(buf[end])) {
			--end;
		}

		return end + 1;
	}

	private static int trimmedLengthCopy(byte[] buf) {
		int end = buf.length - 1;

		while (end >= 0 && isBlankOrEol(buf[end])) {
			--end;
		}

		return end + 1;
	}

	private static boolean isEol(byte b) {
		return (b == '\r' || b == '\n');
	}

	private static boolean isBlankOrEol(byte b) {
		return (isEol(b) || b == '\t' || b == ' ');
	}

	private static void updateAll(List<PGPSignatureGenerator> sigGenerators, byte[] buf, int i, int length) throws SignatureException {
		for (PGPSignatureGenerator sigGen : sigGenerators) {
			sigGen.update(buf, i, length);
		}
	}
}
