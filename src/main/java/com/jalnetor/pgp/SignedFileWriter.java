/*
 * Writes a PGP signature of a file's contents to a stream. open must come first: it records the
 * file and wraps the stream in a ManagedFileOutputStream. sign then runs the file through a
 * generator built from the key, the digest and the user IDs, and encodes the signature into that
 * stream. close ends it.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.streams.ManagedFileOutputStream;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;

public class SignedFileWriter {

	private ManagedFileOutputStream writer;
	private File outputFile;

	public void open( File outputFile, OutputStream stream, boolean armored ) throws IOException {
		this.outputFile = outputFile;

		writer = new ManagedFileOutputStream();
		writer.setStream( stream );
		writer.openArmored();
		writer.openRaw();
	}

	public void sign( PGPPrivateKey privateKey, List<String> userIds, int digestAlgorithm ) throws Exception {
		PGPSignatureGenerator signer = PgpCertificateHelper.createSignatureGenerator(
				1, digestAlgorithm, privateKey );

		PgpCertificateHelper.addSignerUserIds( signer, userIds );

		OutputStream data = PgpCertificateHelper.signatureStream( signer );

		try {
			PgpCertificateHelper.writeFileTo( outputFile, data );
		} finally {
			// The signature stream is closed before generate runs, even if writing the file fails.
			data.close();
		}

		PGPSignature signature = signer.generate();

		signature.encode( writer );
	}

	public void close() throws IOException {
		if( writer != null ) {
			writer.close();
		}
	}
}
