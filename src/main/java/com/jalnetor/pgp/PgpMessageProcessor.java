/*
 * Walks an OpenPGP message, decrypting and decompressing nested layers, writing the literal
 * content to a file and verifying any signature list against that file. Both process overloads
 * open a stream, run processStream and close the stream in finally. processStream recurses into
 * each encrypted or compressed layer, adding two spaces of log indent per level. Results are left
 * in the public fields encrypted, keyIds, wasDecrypted, hasSignature and verifyOutput. outputFile
 * is shared across the recursion, so the whole message may carry only one literal data packet.
 */
package com.jalnetor.pgp;

import android.net.Uri;

import com.jalnetor.internal.base.text.StringUtils;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;
import com.jalnetor.pgp.lookup.PublicKeyLookup;
import com.jalnetor.pgp.svc.messages.MSG_VerifyOutput;
import com.jalnetor.commons.utils.UriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPUtil;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;

public class PgpMessageProcessor {
	private String expectedSigner;
	public List<Long> keyIds;
	private File inputFile;
	private Date messageDate;
	public boolean encrypted;
	private File outputFile;
	private File outputDir;
	public boolean hasSignature;
	public MSG_VerifyOutput verifyOutput;
	private boolean stopBeforeDecrypt;
	public boolean wasDecrypted;

	public PgpMessageProcessor(File file, Date messageDate, String expectedSigner) {
		this(file, messageDate, expectedSigner, false);
	}

	/**
	 * With stopBeforeDecrypt set, the level holding the first encrypted data list stops reading
	 * once that list's recipient key IDs are recorded.
	 */
	public PgpMessageProcessor(File file, Date messageDate, String expectedSigner, boolean stopBeforeDecrypt) {
		this.keyIds = CollectionUtils.newList();
		this.inputFile = file;
		this.messageDate = messageDate;
		this.expectedSigner = expectedSigner;
		this.stopBeforeDecrypt = stopBeforeDecrypt;
	}

	public void setOutputDir(File dir) {
		outputDir = dir;
	}

	public void process(String indent, File file, PublicKeyLookup publicKeyLookup, PrivateKeyLookup privateKeyLookup)
			throws Exception {
		FileInputStream fileInputStream = PgpCertificateHelper.openFileInput(file);
		try {
			processStream(indent, fileInputStream, publicKeyLookup, privateKeyLookup);
		} finally {
			fileInputStream.close();
		}
	}

	public void process(String indent, String filePath, PublicKeyLookup publicKeyLookup,
			PrivateKeyLookup privateKeyLookup) throws Exception {
		InputStream inputStream;
		if (StringUtils.startsWithAny(filePath, new String[] { "content://" })) {
			Uri uri = Uri.parse(filePath);
			inputStream = UriUtils.openInputStream(uri);
		} else {
			File file = PgpCertificateHelper.fileFromPath(filePath);
			FileInputStream fileInputStream = PgpCertificateHelper.openFileInput(file);
			inputStream = fileInputStream;
		}
		try {
			processStream(indent, inputStream, publicKeyLookup, privateKeyLookup);
		} finally {
			inputStream.close();
		}
	}

	private void processStream(String indent, InputStream originInputStream, PublicKeyLookup publicKeyLookup,
			PrivateKeyLookup privateKeyLookup) throws Exception {
		// getDecoderStream accepts both armored and binary input.
		InputStream inputStream = PGPUtil.getDecoderStream(originInputStream);
		PGPObjectFactory pgpObjectFactory = new PGPObjectFactory(inputStream);
		int n = 1;
		while (true) {
			Object o = pgpObjectFactory.nextObject();
			if (o == null) {
				break;
			}
			// Objects are numbered from 1 within each nesting level.
			logLine(indent + n + ": " + o);
			++n;
			if (o instanceof PGPEncryptedDataList) {
				encrypted = true;
				keyIds = PgpCertificateHelper.getKeyIds((PGPEncryptedDataList) o);
				if (stopBeforeDecrypt) {
					break;
				}
				inputStream = PgpCertificateHelper.findDecryptorStream((PGPEncryptedDataList) o, privateKeyLookup);
				wasDecrypted = true;
				String indent2 = new StringBuilder(String.valueOf(indent)).append("  ").toString();
				processStream(indent2, inputStream, publicKeyLookup, privateKeyLookup);
			} else if (o instanceof PGPCompressedData) {
				inputStream = ((PGPCompressedData) o).getDataStream();
				String indent2 = new StringBuilder(String.valueOf(indent)).append("  ").toString();
				processStream(indent2, inputStream, publicKeyLookup, privateKeyLookup);
			} else if (o instanceof PGPLiteralData) {
				PGPLiteralData pgpLiteralData = (PGPLiteralData) o;
				if (outputFile != null) {
					throw new RuntimeException("Unexpected second literal data.");
				}
				// Without an output directory, the content is written to the file given to the
				// constructor.
				outputFile = inputFile;
				if (outputDir != null) {
					String fileName = pgpLiteralData.getFileName();
					if (!CollectionUtils.isNullOrEmpty(fileName)) {
						// Keep only the last path element so the file stays inside the output directory
						fileName = new File(fileName).getName();
					}
					// Covers empty names and names whose last element is . or .. so that "../x"
					// becomes "x", while ".." becomes unknown.bin.
					if (CollectionUtils.isNullOrEmpty(fileName) || fileName.equals(".") || fileName.equals("..")) {
						fileName = "unknown.bin";
					}
					outputFile = new File(outputDir, fileName);
				}
				InputStream os2 = pgpLiteralData.getInputStream();
				FileUtils.copyToFile(os2, outputFile);
			} else {
				// Other objects, such as one-pass signature lists, are skipped.
				if (!(o instanceof PGPSignatureList)) {
					continue;
				}
				hasSignature = true;
				PGPSignatureList pgpSignatureList = (PGPSignatureList) o;
				// Verification reads outputFile, so the literal data must come before the
				// signature list. A signature list seen first passes a null outputFile.
				verifyOutput = PgpCertificateHelper.verifySignatureList(outputFile, pgpSignatureList, publicKeyLookup, messageDate,
						expectedSigner);
			}
		}
	}

	private void logLine(String line) {
		PgpCertificateHelper.logDebug(line);
	}

}
