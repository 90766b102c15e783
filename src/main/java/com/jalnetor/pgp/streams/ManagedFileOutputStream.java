/*
 * Builds a layered output stream on a stream stack. open or setStream pushes the base file stream,
 * and each later call wraps the current top and pushes the wrapper, so writes pass through every
 * layer before reaching the file. Close finishes the layers newest first. Calling addMark before
 * adding layers lets closeToMark finish only those layers and fall back to the one below.
 */
package com.jalnetor.pgp.streams;

import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.openpgp.PGPPublicKey;

public class ManagedFileOutputStream extends TrackingOutputStream {

	public void setStream(OutputStream stream) throws FileNotFoundException {
		push(stream);
	}

	public void open(File encryptedFile) throws FileNotFoundException {
		push(PgpCertificateHelper.openFileOutput(encryptedFile));
	}

	public void encryptTo(File toFile) throws IOException {
		push(PgpCertificateHelper.openLiteral(wrapped, toFile));
	}

	public ArmoredOutputStream openArmored() throws IOException {
		ArmoredOutputStream stream = PgpCertificateHelper.openArmored(wrapped);
		push(stream);
		return stream;
	}

	public OutputStream openForRecipients(List<PGPPublicKey> publicKeys,
			boolean useIntegrityPacket) throws Exception {
		push(PgpCertificateHelper.openEncrypted(wrapped, publicKeys, useIntegrityPacket));
		// Returns the new encrypting layer, because push has already made it wrapped.
		return wrapped;
	}

	public OutputStream openRaw() {
		push(PgpCertificateHelper.toBcpgOutput(wrapped));
		// Returns the new BCPG layer, because push has already made it wrapped.
		return wrapped;
	}

	public void openCompressed() throws IOException {
		push(PgpCertificateHelper.openCompressed(wrapped));
	}

	public void saveTo(File destFile) throws IOException {
		FileUtils.copyFileTo(destFile, wrapped);
	}
}
