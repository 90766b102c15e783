/*
 * Reads OpenPGP packets with BouncyCastle and prints each one, field by field, as indented text
 * through the inherited printer. dumpStream and dumpFile wrap the input in armor and packet
 * readers, dumpPackets loops until the reader returns null, and dumpPacket picks a per-type dump
 * method by packet class. A one-packet lookahead lets key, subkey and user ID dumps pull in the
 * signature packets that follow them. Compressed and decrypted content is rebuilt as a packet
 * stream and dumped by a nested dumper on the same output. A public-key session packet is kept
 * until the next symmetric data packet uses it and clears it.
 */
package com.jalnetor.pgp.dump;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.pgp.HexCodec;
import com.jalnetor.pgp.IndentingPrinter;
import com.jalnetor.pgp.PgpHelper;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;
import com.jalnetor.pgp.lookup.PublicKeyLookup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.BCPGInputStream;
import org.bouncycastle.bcpg.BCPGKey;
import org.bouncycastle.bcpg.BCPGOutputStream;
import org.bouncycastle.bcpg.CompressedDataPacket;
import org.bouncycastle.bcpg.DSAPublicBCPGKey;
import org.bouncycastle.bcpg.InputStreamPacket;
import org.bouncycastle.bcpg.LiteralDataPacket;
import org.bouncycastle.bcpg.MarkerPacket;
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
import org.bouncycastle.bcpg.SignatureSubpacket;
import org.bouncycastle.bcpg.SignatureSubpacketTags;
import org.bouncycastle.bcpg.SymmetricEncDataPacket;
import org.bouncycastle.bcpg.SymmetricEncIntegrityPacket;
import org.bouncycastle.bcpg.UserAttributePacket;
import org.bouncycastle.bcpg.UserAttributeSubpacket;
import org.bouncycastle.bcpg.UserIDPacket;
import org.bouncycastle.bcpg.attr.ImageAttribute;
import org.bouncycastle.bcpg.sig.Features;
import org.bouncycastle.bcpg.sig.IssuerKeyID;
import org.bouncycastle.bcpg.sig.KeyExpirationTime;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.bcpg.sig.PreferredAlgorithms;
import org.bouncycastle.bcpg.sig.PrimaryUserID;
import org.bouncycastle.bcpg.sig.RevocationReason;
import org.bouncycastle.bcpg.sig.SignatureCreationTime;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.operator.KeyFingerPrintCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;

public class PacketDumper extends IndentingPrinter {
	/**
	 * Dumps PGP streams/files in <i>full</i> details. This class contains LOTS of methods for dumping methods for many
	 * types of PGP packets, etc.
	 * <p>
	 * The main non-local api consists of the following methods: dumpStream(stream) dumpFile(file)
	 * <p>
	 * Per default the dump is sent to System.out. To change this use one of the following constuctors: PacketDumper
	 * (OutputStream output) PacketDumper (File output)
	 * <p>
	 * "output" is a convenience alias for all the different stream/file types.
	 */
	private boolean showEncoded;
	/**
	 * Creation time of the signature being dumped, as returned by SignaturePacket.getCreationTime;
	 * key expiration subpackets hold seconds relative to it, so it must be set before the
	 * subpackets are dumped. Outside dumpSignature it is -1.
	 */
	private long creationTime;
	private File outputDir;
	private boolean splitOutput;
	/**
	 * Number of the next split output file; starts at 1 and grows by one for each file opened.
	 */
	private int fileIndex = 1;
	/**
	 * Session key packet waiting for the next symmetric data packet; dumpEncryptedData clears it
	 * once that packet is dumped, whether or not decryption was possible.
	 */
	private PublicKeyEncSessionPacket sessionPacket;
	/**
	 * Reader for the current packet level; set by dumpPackets and read by readPacket and the
	 * lookahead.
	 */
	private BCPGInputStream packetInput;
	/**
	 * One-packet lookahead: filled by peekPacket, handed out and cleared by takePacket, so a
	 * peeked packet is neither read twice nor skipped.
	 */
	private Packet pendingPacket;
	/**
	 * Key sources for decryption; only the constructor taking both lookups sets them, otherwise
	 * they stay null and encrypted data is printed undecrypted.
	 */
	private PublicKeyLookup publicKeys;
	private PrivateKeyLookup secretKeys;

	/**
	 * Create dumper to std.out.
	 */
	public PacketDumper() {
		super(System.out);
	}

	/**
	 * Create dumper to output, which is the same as the output of "source". Used for nested (embedded) sections.
	 */
	public PacketDumper(PacketDumper source) {
		// Only the output goes to the superclass; the lookups, split mode and other fields are not
		// copied, so a nested dumper starts with null key lookups, no pending session packet and
		// no file splitting.
		super(source);
	}

	public PacketDumper(File outputFile) throws FileNotFoundException {
		super(outputFile);
	}

	public PacketDumper(File outputFile, PublicKeyLookup aPublicKeys, PrivateKeyLookup aSecretKeys)
			throws FileNotFoundException {
		super(outputFile);
		publicKeys = aPublicKeys;
		secretKeys = aSecretKeys;
	}

	public PacketDumper(OutputStream anOutput) {
		super(anOutput);
	}

	public PacketDumper(OutputStream anOutput, String logName) {
		super(anOutput, logName);
	}

	/**
	 * Send output to sepearate files per key/signed section/etc.
	 */
	public void setOutputDir(File aOutputDir) throws FileNotFoundException {
		// Call before dumping: dumpPacket checks splitOutput to decide whether to start a new
		// file, and the first file opened here is 01.txt in the given directory.
		splitOutput = true;
		outputDir = aOutputDir;
		CollectionUtils.ensureDirectory(outputDir);
		out = openOutputFile();
	}

	private PrintStream openOutputFile() throws FileNotFoundException {
		File file = nextFileName();
		return new PrintStream(file);
	}

	private File nextFileName() {
		// Pads the index to width 2 with spaces, then turns spaces into zeros: 1 gives " 1" and
		// "01.txt", 12 gives "12.txt", and 123 stays "123.txt" because the width is a minimum.
		String fileName = String.format("%2s.txt", fileIndex++).replace(' ', '0');
		return new File(outputDir, fileName);
	}

	/**
	 * Dumps PGP data in the given stream, eg "ABC.pgp" or "ABC.asc".
	 */
	public void dumpStream(InputStream input) throws Exception {
		dumpArmored(new ArmoredInputStream(input));
	}

	/**
	 * Dumps PGP data in the given file, eg "ABC.pgp" or "ABC.asc".
	 */
	public void dumpFile(File inputFile) throws Exception {
		// The file stream is closed through the stream chain when dumpArmored closes its packet
		// reader.
		dumpStream(new FileInputStream(inputFile));
	}

	/**
	 * Dumps PGP data (in (Ascii) armored form) on the given stream. Construct the stream as follows: ArmoredInputStream
	 * aArmoredInputStream = new ArmoredInputStream (theStreamToDump);
	 */
	public void dumpArmored(ArmoredInputStream aArmoredInputStream) throws Exception {
		BCPGInputStream pgpIn = new BCPGInputStream(aArmoredInputStream);
		try {
			// The finally block closes the reader and the streams under it even when a dump fails
			// part way.
			dumpPackets(pgpIn);
		} finally {
			pgpIn.close();
		}
	}

	/**
	 * Reads and dumps packets on the given stream.
	 */
	public void dumpPackets(BCPGInputStream aPacketInput) throws Exception {
		packetInput = aPacketInput;
		// readPacket yields null at end of stream, which ends the loop; a packet left in the
		// lookahead by dumpFollowingSignatures is taken first, so it is dumped here at this level.
		for (;;) {
			Packet packet = takePacket();
			if (packet == null)
				break;
			dumpPacket(packet);
		}
	}

	/**
	 * Reads ahead without consuming; the peeked packet stays pending for the next takePacket.
	 */
	protected boolean hasNextPacket() throws IOException {
		peekPacket();
		return pendingPacket != null;
	}

	protected Packet nextPacket() throws IOException {
		return takePacket();
	}

	protected Packet takePacket() throws IOException {
		Packet packet;
		if (pendingPacket != null) {
			packet = pendingPacket;
			pendingPacket = null;
		} else
			packet = readPacket();
		return packet;
	}

	protected Packet peekPacket() throws IOException {
		Packet packet;
		if (pendingPacket != null) {
			packet = pendingPacket;
		} else {
			pendingPacket = readPacket();
			packet = pendingPacket;
		}
		return packet;
	}

	private Packet readPacket() throws IOException {
		return packetInput.readPacket();
	}

	/**
	 * Dumps a single packet. This is the main dispatch method.
	 */
	protected void dumpPacket(Packet aPacket) throws Exception {
		// User ID and subkey packets each start a new output file in split mode, so a primary key,
		// each user ID with its signatures and each subkey land in consecutive numbered files.
		if ((aPacket instanceof UserIDPacket) || (aPacket instanceof PublicSubkeyPacket)
				|| (aPacket instanceof SecretSubkeyPacket))
			if (splitOutput) {
				out.close();
				out = openOutputFile();
			}
		Packet p = aPacket;
		printIndented("Packet: " + p);
		// A public subkey packet is also a PublicKeyPacket, so it takes the first branch; both
		// routes call dumpPublicKeyOptions with signatures on. Packet classes matched by no branch
		// get only the "Packet:" line.
		if (p instanceof PublicKeyPacket) {
			dumpPublicKey((PublicKeyPacket) p);
		} else if (p instanceof PublicSubkeyPacket) {
			dumpPublicSubkey((PublicSubkeyPacket) p);
		} else if (p instanceof UserIDPacket) {
			dumpUserId((UserIDPacket) p);
		} else if (p instanceof UserAttributePacket) {
			dumpUserAttribute((UserAttributePacket) p);
		} else if (p instanceof SecretSubkeyPacket) {
			dumpSecretKey((SecretSubkeyPacket) p);
		} else if (p instanceof SignaturePacket) {
			dumpSignature((SignaturePacket) p);
		} else if (p instanceof SecretKeyPacket) {
			dumpSecretKey((SecretKeyPacket) p);
		} else if (p instanceof CompressedDataPacket) {
			dumpCompressedData((CompressedDataPacket) p);
		} else if (p instanceof OnePassSignaturePacket) {
			dumpOnePassSignature((OnePassSignaturePacket) p);
		} else if (p instanceof LiteralDataPacket) {
			dumpLiteralData((LiteralDataPacket) p);
		} else if (p instanceof PublicKeyEncSessionPacket) {
			dumpKeyEncSession((PublicKeyEncSessionPacket) p);
		} else if (p instanceof SymmetricEncDataPacket) {
			dumpSymmetricEncData((SymmetricEncDataPacket) p);
		} else if (p instanceof SymmetricEncIntegrityPacket) {
			dumpSymmetricEncIntegrity((SymmetricEncIntegrityPacket) p);
		} else if (p instanceof MarkerPacket) {
			dumpMarker((MarkerPacket) p);
		}
	}

	private void dumpMarker(MarkerPacket aMarker) {
		// Ignore
	}

	private void dumpNested(BCPGInputStream aInput) throws Exception {
		// The nested dumper shares this output and keeps its own lookahead, so packets inside
		// compressed or decrypted data never mix with this level's stream.
		PacketDumper dumper = new PacketDumper(this);
		dumper.dumpPackets(aInput);
	}

	protected void dumpKeyEncSession(PublicKeyEncSessionPacket aPacket) throws Exception {
		indent();
		try {
			int algorithm = aPacket.getAlgorithm();
			printIndented("Version: " + aPacket.getVersion());
			printIndented("Algorithm: " + algorithm + ", " + publicKeyAlgorithmName(algorithm));
			dumpLabeledKeyId("Signer Key ID: ", aPacket.getKeyID());
			printBytes("Encoded bytes: ", aPacket.getEncoded());
			printIndented("<more>");
			printIndented("");
			// Stored after printing, unless an earlier packet's private key is available, so the
			// next encrypted data packet in this stream can decrypt with that session key.
			if (sessionPacket == null || secretKeys == null || secretKeys.findPrivateKey(sessionPacket.getKeyID()) == null)
				sessionPacket = aPacket;
		} finally {
			unindent();
		}
	}

	private void dumpSymmetricEncIntegrity(SymmetricEncIntegrityPacket aPacket) throws Exception {
		indent();
		try {
			dumpEncryptedData(aPacket);
		} finally {
			unindent();
		}
	}

	protected void dumpSymmetricEncData(SymmetricEncDataPacket aPacket) throws Exception {
		indent();
		try {
			dumpEncryptedData(aPacket);
		} finally {
			unindent();
		}
	}

	private void dumpEncryptedData(InputStreamPacket aPacket) throws Exception, PGPException, IOException {
		// The session packet's key ID picks the private key; both the lookup and a stored session
		// packet are needed, else the raw bytes are printed.
		PGPPrivateKey key = null;
		if (secretKeys != null && sessionPacket != null)
			key = secretKeys.findPrivateKey(sessionPacket.getKeyID());
		if (key != null) {
			boolean integrity = aPacket instanceof SymmetricEncIntegrityPacket;
			// Rebuilds a stream holding the session packet followed by the data packet, so
			// PGPEncryptedDataList can pair them; the integrity variant gets back its version byte
			// 1 as header, the plain variant has none. Entry 0 is the session packet just written.
			BCPGInputStream packets = reencode(sessionPacket.getEncoded(), integrity ? PacketTags.SYM_ENC_INTEGRITY_PRO
					: PacketTags.SYMMETRIC_KEY_ENC, integrity ? new byte[] { 1 } : new byte[0], aPacket);
			PGPPublicKeyEncryptedData encData = (PGPPublicKeyEncryptedData) new PGPEncryptedDataList(packets).get(0);
			InputStream clear = encData.getDataStream(new BcPublicKeyDataDecryptorFactory(key));
			BCPGInputStream plainFact = new BCPGInputStream(clear);
			dumpNested(plainFact);
		} else {
			printIndented("KEY NOT FOUND.");
			printStream(aPacket.getInputStream());
		}
		// Cleared on both paths, so one session packet serves exactly one encrypted data packet.
		sessionPacket = null;
	}

	private void dumpOnePassSignature(OnePassSignaturePacket aPacket) {
		indent();
		try {
			dumpSignatureType(aPacket.getSignatureType());
			dumpLabeledKeyId("Signer Key ID: ", aPacket.getKeyID());
			dumpAlgorithm("Key algorithm: ", aPacket.getKeyAlgorithm());
			dumpHashAlgorithm(aPacket.getHashAlgorithm());
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpLiteralData(LiteralDataPacket aPacket) throws Exception {
		indent();
		try {
			printIndented("format: " + literalFormatName(aPacket.getFormat()));
			printIndented("File name: " + aPacket.getFileName());
			printIndented("Modification time: " + PgpHelper.formatTime(aPacket.getModificationTime()));
			BCPGInputStream dIn = aPacket.getInputStream();
			try {
				printStream(dIn);
			} finally {
				dIn.close();
			}
		} finally {
			unindent();
		}
	}

	private void dumpCompressedData(CompressedDataPacket anAPacket) throws Exception {
		indent();
		try {
			// The algorithm byte read by the packet's constructor is written back as the header,
			// so PGPCompressedData finds a complete compressed packet with no leading bytes before
			// it.
			PGPCompressedData zip = new PGPCompressedData(reencode(new byte[0], PacketTags.COMPRESSED_DATA,
					new byte[] { (byte) anAPacket.getAlgorithm() }, anAPacket));
			InputStream uncompressed = zip.getDataStream();
			BCPGInputStream myStream = new BCPGInputStream(uncompressed);
			PacketDumper myDumper = new PacketDumper(this);
			// The decompressed packets are dumped one level deeper on the same output.
			myDumper.dumpPackets(myStream);
		} finally {
			unindent();
		}
	}

	/**
	 * Dumps a user attribute packet.
	 */
	protected void dumpUserAttribute(UserAttributePacket packet) throws Exception {
		indent();
		try {
			printIndented("Sub packets: ");
			dumpUserAttributeSubpackets(packet.getSubpackets());
			printIndented("");
		} finally {
			unindent();
		}
	}

	/**
	 * Dumps a signature packet.
	 */
	protected void dumpSignature(SignaturePacket packet) throws Exception {
		indent();
		try {
			printIndented("Version: " + packet.getVersion());
			dumpSignatureType(packet.getSignatureType());
			dumpLabeledKeyId("Signer Key ID: ", packet.getKeyID());
			printIndented("Creation time: " + PgpHelper.formatTime(packet.getCreationTime()));
			dumpHashAlgorithm(packet.getHashAlgorithm());
			dumpAlgorithm("Key algorithm: ", packet.getKeyAlgorithm());

			// Stored before the subpackets so dumpKeyExpirationTime can turn relative seconds into
			// a time.
			creationTime = packet.getCreationTime();
			printIndented("Hashed sub packets:");
			dumpSignatureSubpackets(packet.getHashedSubPackets());
			printIndented("Unhashed sub packets:");
			dumpSignatureSubpackets(packet.getUnhashedSubPackets());
			printBytes("Signature bytes: ", packet.getSignatureBytes());

			printBytes("Signature trailer: ", packet.getSignatureTrailer());
			printIndented("");
		} finally {
			unindent();
			creationTime = -1L; // Invalid.
		}
	}

	private void dumpSignatureType(int aSignatureType) {
		printIndented("Signature type: " + signatureTypeName(aSignatureType) + hexSuffix(aSignatureType));
	}

	/**
	 * Dumps array of sub packets
	 */
	private void dumpUserAttributeSubpackets(UserAttributeSubpacket[] subpackets) throws Exception {
		indent();
		try {
			// Subpackets are numbered from 1 in array order.
			for (int i = 0; i < subpackets.length; i++) {
				UserAttributeSubpacket subpacket = subpackets[i];
				printIndented(((i + 1) + ". ") + subpacket);

				indent();
				try {
					if (subpacket instanceof ImageAttribute) {
						dumpImageAttribute((ImageAttribute) subpacket);
					} else {
						dumpUserAttributeSubpacket(subpacket);
						printBytes("Data: ", subpacket.getData());
					}
				} finally {
					unindent();
				}
			}
		} finally {
			unindent();
		}
	}

	private void dumpImageAttribute(ImageAttribute aSubpacket) throws Exception {
		indent();
		try {
			if (aSubpacket.getEncoding() == ImageAttribute.JPEG) {
				printIndented("Encoding: " + "JPEG");
			} else {
				printIndented("Encoding: " + aSubpacket.getEncoding());
			}
			printBytes("Image data: ", aSubpacket.getImageData());
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpUserAttributeSubpacket(UserAttributeSubpacket aSubpacket) {
		dumpUserAttributeType(aSubpacket);
	}

	private void dumpUserAttributeType(UserAttributeSubpacket aSubpacket) {
		dumpLabeledValue("Type: ", PgpHelper.getUserAttributeTypeName(aSubpacket.getType()), aSubpacket.getType());
	}

	/**
	 * Dumps array of sub packets
	 */
	private void dumpSignatureSubpackets(SignatureSubpacket[] subpackets) throws Exception {
		indent();
		// A null array prints nothing; the indent is undone at once so the level stays balanced.
		if (subpackets == null)
			unindent();
		else {
			try {
				for (int i = 0; i < subpackets.length; i++) {
					SignatureSubpacket subpacket = subpackets[i];
					printIndented(((i + 1) + ". ") + subpacket);
					indent();
					try {
						if (subpacket instanceof SignatureCreationTime) {
							dumpCreationTime((SignatureCreationTime) subpacket);
						} else if (subpacket instanceof KeyFlags) {
							dumpKeyFlags((KeyFlags) subpacket);
						} else if (subpacket instanceof PreferredAlgorithms) {
							dumpPreferredAlgorithms((PreferredAlgorithms) subpacket);
						} else if (subpacket instanceof KeyExpirationTime) {
							dumpKeyExpirationTime((KeyExpirationTime) subpacket);
						} else if (subpacket.getType() == SignatureSubpacketTags.FEATURES) {
							// These subpackets are rebuilt from the critical flag and raw data so
							// their typed getters can be used, whatever class the parser returned.
							dumpFeatures(new Features(subpacket.isCritical(), subpacket.getData()));
						} else if (subpacket.getType() == SignatureSubpacketTags.REVOCATION_REASON) {
							dumpRevocationReason(new RevocationReason(subpacket.isCritical(), subpacket.getData()));
						} else if (subpacket.getType() == SignatureSubpacketTags.PRIMARY_USER_ID) {
							dumpPrimaryUserId(new PrimaryUserID(subpacket.isCritical(), subpacket.getData()));
						} else if (subpacket.getType() == SignatureSubpacketTags.POLICY_URL) {
							dumpUrl(subpacket);
						} else if (subpacket.getType() == SignatureSubpacketTags.ISSUER_KEY_ID) {
							dumpIssuerKeyId(new IssuerKeyID(subpacket.isCritical(), subpacket.getData()));
						} else if (subpacket.getType() == SignatureSubpacketTags.KEY_SERVER_PREFS) {
							dumpCritical(subpacket);
							dumpSubpacketType(subpacket);
							printBytes("Data: ", subpacket.getData());
						} else {
							dumpCritical(subpacket);
							dumpSubpacketType(subpacket);
							printBytes("Data: ", subpacket.getData());
						}
					} finally {
						unindent();
					}
				}
			} finally {
				unindent();
			}
		}
	}

	private void dumpIssuerKeyId(IssuerKeyID aKey) {
		indent();
		try {
			dumpSubpacketHeader(aKey);
			dumpKeyIdLong(aKey.getKeyID());
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpKeyIdLong(long aKeyID) {
		dumpLabeledKeyId("Key ID: ", aKeyID);
	}

	private void dumpLabeledKeyId(String aLabel, long aKeyID) {
		printIndented(aLabel + HexCodec.longToHexPair(aKeyID));
	}

	private void dumpUrl(SignatureSubpacket aCritical) {
		indent();
		try {
			dumpSubpacketHeader(aCritical);
			// The URL bytes are decoded with the platform default charset.
			printIndented("Url: " + new String(aCritical.getData()));
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpPrimaryUserId(PrimaryUserID aUserID) {
		indent();
		try {
			dumpSubpacketHeader(aUserID);
			printIndented("Primary user ID: " + aUserID.isPrimaryUserID());
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpRevocationReason(RevocationReason aReason) {
		indent();
		try {
			dumpSubpacketHeader(aReason);
			printIndented("Revocation reason: " + PgpHelper.getRevocationReasonName(aReason.getRevocationReason()));
			printIndented("Revocation description: " + aReason.getRevocationDescription());
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpFeatures(Features aFeatures) {
		indent();
		try {
			dumpSubpacketHeader(aFeatures);
			printIndented("Features: ");

			indent();
			try {
				byte[] data = aFeatures.getData();
				// Each feature byte is one numbered line; 0x01 gets a name, any other byte its
				// hex, so data {0x01, 0x04} prints "1. Modification detection" and "2. " with the
				// hex of 0x04.
				for (int i = 0; i < data.length; i++) {
					if (data[i] == 0x01) {
						printIndented(((i + 1) + ". ") + "Modification detection");
					} else {
						printIndented(((i + 1) + ". ") + HexCodec.byteToHex(data[i]));
					}
				}
			} finally {
				unindent();
			}
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpKeyExpirationTime(KeyExpirationTime aKeyExpirationTime) {
		indent();
		try {
			// The subpacket holds seconds after the signature's creation; for example 86400
			// becomes 86,400,000 ms added to creationTime. Outside a signature dump creationTime
			// is -1, so the sum would be off by that.
			long milliSeconds = (1000 * aKeyExpirationTime.getTime());
			long expirationTime = milliSeconds + creationTime;

			dumpSubpacketHeader(aKeyExpirationTime);
			printIndented("Key expiration time: " + PgpHelper.formatTime(expirationTime));
			printIndented("");
		} finally {
			unindent();
		}
	}

	/**
	 * Converts preferences arrays into something more legible.
	 */
	protected void dumpPreferredAlgorithms(PreferredAlgorithms algorithms) {
		indent();
		try {
			dumpSubpacketHeader(algorithms);
			int type = algorithms.getType();
			int[] pref = algorithms.getPreferences();
			// The helper receives the current prefix and builds the indented text itself, so it
			// goes out through printLine.
			printLine(PgpHelper.formatPreferences(prefix, type, pref));
			printIndented("");
		} finally {
			unindent();
		}
	}

	/**
	 * Converts key flags into something more legible.
	 */
	protected void dumpKeyFlags(KeyFlags packet) {
		indent();
		try {
			dumpSubpacketHeader(packet);
			// Flag lines get the prefix plus two spaces, placing them under the "Flags:" line.
			printIndented("Flags: \n" + PgpHelper.describeKeyFlags(prefix + "  ", packet.getFlags()));
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpCreationTime(SignatureCreationTime packet) {
		indent();
		try {
			dumpSubpacketHeader(packet);
			printIndented("Time: " + PgpHelper.formatDate(packet.getTime()));
			printIndented("");
		} finally {
			unindent();
		}
	}

	private void dumpSubpacketHeader(SignatureSubpacket aPacket) {
		dumpCritical(aPacket);
		dumpSubpacketType(aPacket);
	}

	private void dumpCritical(SignatureSubpacket aPacket) {
		printIndented("Critical: " + aPacket.isCritical());
	}

	private void dumpSubpacketType(SignatureSubpacket aPacket) {
		dumpLabeledValue("Type: ", PgpHelper.getSubpacketTypeName(aPacket.getType()), aPacket.getType());
	}

	/**
	 * Dumps a user ID packet and the signatures that follow it.
	 */
	protected void dumpUserId(UserIDPacket packet) throws Exception {
		indent();
		try {
			printIndented("ID: " + packet.getID());
			printIndented("");
			dumpFollowingSignatures();
		} finally {
			unindent();
		}
	}

	private void dumpFollowingSignatures() throws IOException, Exception {
		indent();
		try {
			// Peeking leaves the first non-signature packet pending, so the outer loop still dumps
			// it; null at end of stream also stops the loop.
			while (peekPacket() instanceof SignaturePacket) {
				dumpPacket(takePacket());
			}
		} finally {
			unindent();
		}
	}

	protected void dumpPublicSubkey(PublicSubkeyPacket aPacket) throws Exception {
		dumpPublicSubkeyOptions(aPacket, true);
	}

	protected void dumpPublicSubkeyOptions(PublicSubkeyPacket aPacket, boolean dumpSignatures) throws Exception {
		dumpPublicKeyOptions(aPacket, dumpSignatures);
	}

	protected void dumpPublicKey(PublicKeyPacket aPacket) throws Exception {
		dumpPublicKeyOptions(aPacket, true);
	}

	protected void dumpPublicKeyOptions(PublicKeyPacket packet, boolean dumpSignatures) throws Exception {
		indent();
		try {
			int algorithm = packet.getAlgorithm();
			printIndented("Version: " + packet.getVersion());
			printIndented("Algorithm: " + algorithm + ", " + publicKeyAlgorithmName(algorithm));
			printIndented("Key: " + packet.getKey());
			indent();
			try {
				dumpKey(packet.getKey());
			} finally {
				unindent();
			}
			printIndented("Time (creation): " + packet.getTime());
			// Only version 3 keys carry a validity period in days.
			if (packet.getVersion() == 3) {
				printIndented("Valid days (0 - never expires): " + packet.getValidDays());
			}
			// Calculate.
			KeyFingerPrintCalculator kf = PgpHelper.createFingerprintCalculator();
			// Wrapping the packet in PGPPublicKey with a fingerprint calculator yields key ID,
			// fingerprint and bit strength.
			PGPPublicKey pgpPublicKey = new PGPPublicKey(packet, kf);
			dumpKeyIdLong(pgpPublicKey.getKeyID());
			printIndented("Fingerprint: " + HexCodec.toHexString(pgpPublicKey.getFingerprint()));
			printIndented("Bit strength: " + pgpPublicKey.getBitStrength());
			if (showEncoded)
				printBytes("EncodedContents:", packet.getEncoded());
			printIndented("");
			// False when the key is embedded in a secret key packet, because dumpSecretKey reads
			// the following signatures itself after the embedded dump.
			if (dumpSignatures)
				dumpFollowingSignatures();
		} finally {
			unindent();
		}
	}

	protected void dumpSecretKey(SecretKeyPacket packet) throws Exception {
		indent();
		try {
			String encAlg = PgpHelper.getPublicKeyAlgorithmName(packet.getEncAlgorithm());
			printIndented("Enc algorithm: " + encAlg);
			printIndented("S2K usage: " + packet.getS2KUsage());
			dumpS2K("S2K: ", packet.getS2K());
			printBytes("Secret Key Data: ", packet.getSecretKeyData());
			indent();
			try {
				PublicKeyPacket pubData = packet.getPublicKeyPacket();
				printIndented("");
				printIndented("Public Key Packet (embedded): " + pubData);
				// A secret subkey's embedded packet is a PublicSubkeyPacket; both paths dump the
				// key without signatures.
				if (pubData instanceof PublicSubkeyPacket) {
					dumpPublicSubkeyOptions((PublicSubkeyPacket) pubData, false);
				} else {
					dumpPublicKeyOptions(pubData, false);
				}
			} finally {
				unindent();
			}
			printIndented("");
			// Signatures after the secret key packet are dumped once here, at the secret key's
			// indent level.
			dumpFollowingSignatures();
		} finally {
			unindent();
		}
	}

	private void dumpS2K(String headline, S2K s2k) throws Exception {
		// Without an S2K nothing is printed, not even the headline.
		if (s2k == null)
			return;
		printIndented(headline);
		indent();
		try {
			dumpS2KType(s2k);
			printIndented("Hash Algorithm: " + s2k.getHashAlgorithm());
			printIndented("Iteration Count: " + s2k.getIterationCount());
			// The protection mode is printed only for the GNU dummy S2K type; other types show
			// "n/a".
			if (s2k.getType() == S2K.GNU_DUMMY_S2K) {
				printIndented("Protection Mode: " + s2k.getProtectionMode());
			} else {
				printIndented("Protection Mode: " + "n/a");
			}
			printBytes("IV: ", s2k.getIV());
			printBytes("Encoded: ", s2k.getEncoded());
		} finally {
			unindent();
		}
	}

	private void dumpS2KType(S2K aS2k) {
		int type = aS2k.getType();
		dumpLabeledValue("Type: ", PgpHelper.getS2kTypeName(type), type);
	}

	private void dumpKey(BCPGKey aKey) throws Exception {
		printIndented("Format: " + aKey.getFormat());
		// Only DSA keys get their parameters printed; other key types show the format and
		// optionally the encoded bytes.
		if (aKey instanceof DSAPublicBCPGKey) {
			DSAPublicBCPGKey dsaKey = (DSAPublicBCPGKey) aKey;
			printIndented("G: " + dsaKey.getG());
			printIndented("P: " + dsaKey.getP());
			printIndented("Q: " + dsaKey.getQ());
			printIndented("Y: " + dsaKey.getY());
		}
		if (showEncoded)
			printBytes("Encoded: ", aKey.getEncoded());
		printIndented("");
	}

	private String signatureTypeName(int type) {
		return PgpHelper.getSignatureTypeName(type);
	}

	protected String hashAlgorithmName(int algorithm) {
		return PgpHelper.getHashAlgorithmName(algorithm);
	}

	protected String symmetricAlgorithmName(int algorithm) {
		return PgpHelper.getCompressionAlgorithmName(algorithm);
	}

	protected String publicKeyAlgorithmName(int algorithm) {
		return PgpHelper.getPublicKeyAlgorithmName(algorithm);
	}

	protected String compressionAlgorithmName(int algorithm) {
		return PgpHelper.getSymmetricAlgorithmName(algorithm);
	}

	private void dumpHashAlgorithm(int aHashAlgorithm) {
		dumpLabeledValue("Hash algorithm: ", hashAlgorithmName(aHashAlgorithm), aHashAlgorithm);
	}

	private void dumpAlgorithm(String aLabel, int aAlgorithm) {
		dumpLabeledValue(aLabel, publicKeyAlgorithmName(aAlgorithm), aAlgorithm);
	}

	private void dumpLabeledValue(String aLabel, String aValue, int value) {
		printIndented(aLabel + aValue + hexSuffix(value));
	}

	private String hexSuffix(int value) {
		// Shows a value in hex and decimal, for example 19 becomes " (0x13 = 19)".
		return " (" + String.format("0x%X", value) + " = " + value + ")";
	}

	/**
	 * Writes the packet again after the leading bytes: its tag, the header bytes its constructor
	 * already read, then the rest of its body. BouncyCastle 1.49 builds PGPCompressedData and
	 * PGPPublicKeyEncryptedData only from a packet stream, not from packets read earlier.
	 */
	private static BCPGInputStream reencode(byte[] leading, int tag, byte[] header, InputStreamPacket packet)
			throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		FileUtils.copyStream(packet.getInputStream(), body);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(leading);
		// The length is given up front as header plus body, so the rewritten packet carries a
		// fixed length: a 1-byte header and a 500-byte body give 501.
		BCPGOutputStream pOut = new BCPGOutputStream(out, tag, header.length + body.size());
		pOut.write(header);
		body.writeTo(pOut);
		pOut.finish();
		// The whole packet body is buffered in memory before the new stream is returned.
		return new BCPGInputStream(new ByteArrayInputStream(out.toByteArray()));
	}

	private static String literalFormatName(int format) {
		switch (format) {
		case PGPLiteralData.BINARY:
			return "BINARY";
		case PGPLiteralData.TEXT:
			return "TEXT";
		case PGPLiteralData.UTF8:
			return "UTF8";
		default:
			// An unknown format prints as its decimal number, for example 5 gives "5".
			return format + "";
		}
	}
}
