/*
 * Collects recipient keys and signers, then writes a file as an OpenPGP message. With armor and an
 * attached signature but no recipients, it clear-signs through ClearSign, and each signer picks
 * its own hash. Otherwise it uses ManagedFileOutputStream. With signers, it writes one-pass
 * packets, then the file data, fed at the same time to every generator, then the signatures.
 * Without signers, it writes only the data. Recipients and signers must be set before
 * writeMessage.
 */
package com.jalnetor.pgp;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.streams.ManagedFileOutputStream;

import java.io.File;
import java.io.OutputStream;
import java.util.List;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;

public class MessageSigner {

	private boolean integrityProtected;
	private String digestName;
	/**
	 * Empty by default, so nothing is encrypted until setRecipients supplies a non-empty list.
	 */
	private List<PGPPublicKey> recipientKeys = CollectionUtils.newList();
	private List<PgpKeyResult> signers = CollectionUtils.newList();

	public void setRecipients(List<PGPPublicKey> publicKeys, boolean productionProtected) {
		recipientKeys = publicKeys;
		integrityProtected = productionProtected;
	}

	/**
	 * Entries of bitStrengths serve as OpenPGP hash id candidates.
	 */
	public void addSigner(PGPPrivateKey secretKey, List<String> listId, List<Integer> bitStrengths) throws Exception {
		PgpKeyResult signer = new PgpKeyResult();
		signer.privateKey = secretKey;
		signer.userIds = listId;
		signer.bitStrengths = bitStrengths;
		signers.add(signer);
	}

	public void writeMessage(File f, OutputStream outPost, boolean asciiArmored, boolean attachedSignature) throws Exception {
		CollectionUtils.isNotEmpty(signers);
		boolean encrypt = CollectionUtils.isNotEmpty(recipientKeys);

		boolean clearSign = asciiArmored //
				&& attachedSignature && !encrypt;

		if (clearSign) {
			for (var signer : signers) {
				// signatureCount is the hash id the generator is built with. Signers with
				// bitStrengths [8], [8, 10] and [] get 8, 8 and 2; distinctHashIds gives [8, 2],
				// and 8 goes to the armor header.
				signer.signatureCount = selectHashAlgorithm(signer.bitStrengths);
			}

			var sigGenerators = createGenerators(signers);
			ClearSign.signClearTextWith(f, outPost, PgpCertificateHelper.toIntArray(distinctHashIds(signers)), sigGenerators);
		} else {
			ManagedFileOutputStream output = new ManagedFileOutputStream();
			try {
				output.setStream(outPost);

				if (asciiArmored) {
					output.openArmored();
				}

				output.openRaw();

				if (encrypt) {
					output.openForRecipients(recipientKeys, integrityProtected);
					output.openCompressed();
				}

				if (CollectionUtils.isNotEmpty(signers)) {

				{
					List<List<Integer>> sigBitStrengths = CollectionUtils.newList();

					for (var signer : signers) {
						sigBitStrengths.add(signer.bitStrengths);
					}

					// OpenPGP hash algorithm id, 2 (SHA-1) by default
					int digestAlgorithm = PgpCertificateHelper.commonValue(sigBitStrengths, 2);
					digestAlgorithm = validateHashAlgorithm(digestAlgorithm);

					for (var signer : signers) {
						signer.signatureCount = digestAlgorithm;
					}

					digestName = DigestNames.digestAlgorithmName(digestAlgorithm);
				}

					List<PGPSignatureGenerator> sigGenerators = createGenerators(signers);

					// One-pass packets must precede the data; the matching signatures are encoded
					// after it.
					if (encrypt) {
						for (PGPSignatureGenerator sGen : sigGenerators) {
							PGPOnePassSignature ops = sGen.generateOnePassVersion(false);
							ops.encode(output);
						}

						output.addMark();
						output.encryptTo(f);

						// Only the generator streams are closed here; the message stream stays
						// open for the signatures.
						List<OutputStream> fOuts = PgpCertificateHelper.generatorStreams(sigGenerators);
						try {
							List<OutputStream> fOuts2 = CollectionUtils.newList();
							fOuts2.addAll(fOuts);
							fOuts2.add(output);
							PgpCertificateHelper.writeFileTo(f, fOuts2);
						} finally {
							PgpCertificateHelper.closeAll(fOuts);
						}

						output.closeToMark();
					} else {
						for (PGPSignatureGenerator sGen : sigGenerators) {
							sGen.generateOnePassVersion(false).encode(output);
						}

						output.addMark();
						output.encryptTo(f);

						List<OutputStream> fOuts = PgpCertificateHelper.generatorStreams(sigGenerators);
						try {
							List<OutputStream> fOuts2 = CollectionUtils.newList();
							fOuts2.addAll(fOuts);
							fOuts2.add(output);
							PgpCertificateHelper.writeFileTo(f, fOuts2);
						} finally {
							PgpCertificateHelper.closeAll(fOuts);
						}
						output.closeToMark();
					}

					for (PGPSignatureGenerator sGen : sigGenerators) {
						sGen.generate().encode(output);
					}
				} else {
					output.encryptTo(f);
					output.saveTo(f);
				}
			} finally {
				output.close();
			}
		}
	}

	private static List<PGPSignatureGenerator> createGenerators(List<PgpKeyResult> signers) throws PGPException {
		List<PGPSignatureGenerator> generators = CollectionUtils.newList();

		for (var signer : signers) {
			var gen = createGenerator(signer);
			generators.add(gen);
		}

		return generators;
	}

	private static PGPSignatureGenerator createGenerator(PgpKeyResult signer) throws PGPException {
		var gen = PgpCertificateHelper.createSignatureGenerator(PGPSignature.BINARY_DOCUMENT, signer.signatureCount, signer.privateKey);
		PgpCertificateHelper.addSignerUserIds(gen, signer.userIds);
		return gen;
	}

	/**
	 * Keeps first-seen order, so the first signer's hash comes first.
	 */
	private static List<Integer> distinctHashIds(List<PgpKeyResult> signers) {
		List<Integer> ids = CollectionUtils.newList();
		for (var signer : signers) {
			int id = signer.signatureCount;
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	public void addSigners(List<PgpKeyResult> signers) throws Exception {
		this.signers.addAll(signers);
	}

	/**
	 * Null until writeMessage takes the signed non-clear-sign path; it keeps the latest such
	 * value.
	 */
	public String getDigestName() {
		return digestName;
	}

	private int selectHashAlgorithm(List<Integer> bitStrengths) {
		int digestAlgorithm = CollectionUtils.firstOrDefault(bitStrengths, 2);
		return validateHashAlgorithm(digestAlgorithm);
	}

	private int validateHashAlgorithm(int digestAlgorithm) {
		// valid OpenPGP hash algorithm ids are 1..11, anything else falls back to 2 (SHA-1)
		var minHashAlgo = 1;
		var maxHashAlgo = 11;

		// 0 and 12 both become 2, while 8 stays 8.
		if (digestAlgorithm < minHashAlgo) {
			digestAlgorithm = 2;
		}

		if (digestAlgorithm > maxHashAlgo) {
			digestAlgorithm = 2;
		}
		return digestAlgorithm;
	}
}
