/*
 * Prints an indented, readable tree of ASN.1 data read from files and can also decrypt CMS
 * enveloped data to a file. dump walks CMS signed data, covering its certificates, extensions and
 * signer infos, and dumpRaw handles any sequence of top-level objects. Most printing methods wrap
 * their output in indent and unindent, so nesting in the text follows nesting in the structure.
 * Leaves go to dumpNamed, which prints a label and value and adds a description from the shared
 * OidCache for object identifiers. The verbose flag decides whether leaves also get a full
 * ASN1Dump rendering. setOutputFile must be called before decrypt, because writeContent opens that
 * file.
 */
package com.jalnetor.pgp;

import com.elmelia.UnexpectedException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.PrivateKey;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.util.ASN1Dump;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSEnvelopedDataParser;
import org.bouncycastle.cms.CMSTypedStream;
import org.bouncycastle.cms.Recipient;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.RecipientInformationStore;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.jce.provider.X509CertificateObject;

import com.jalnetor.commons.utils.CollectionUtils;

public class AsnDumper extends IndentingPrinter {
	/**
	 * When false, dumpObject prints nothing, so leaves show only the one line from dumpNamed and
	 * attribute values print as a single toString line.
	 */
	private boolean verbose;
	/**
	 * Passed to ASN1Dump.dumpAsString as its verbose argument; it is only assigned here, so it
	 * stays false.
	 */
	private boolean detailed = false;
	/**
	 * Turns dotted OID strings into descriptions for dumpNamed and resolveOids; reset closes it.
	 */
	private final OidCache oidResolver;
	/**
	 * Destination of decrypted content; it is set only by setOutputFile.
	 */
	private File outputFile;

	public AsnDumper(String prefix, PrintStream printableOutput, boolean verbose) throws Exception {
		super(printableOutput, prefix);
		this.verbose = verbose;
		oidResolver = new OidCache();
	}

	public AsnDumper(boolean verbose) throws Exception {
		this.verbose = verbose;
		oidResolver = new OidCache();
	}

	/**
	 * Closes the OID cache that every description lookup goes through.
	 */
	public void reset() {
		oidResolver.close();
	}

	/**
	 * Parses the file as CMS enveloped data, decrypts the content with a key-transport recipient
	 * built from privateKey, and hands the resulting stream to writeContent.
	 */
	public void decrypt(File smime, PrivateKey privateKey) throws Exception {
		FileInputStream in = PgpCertificateHelper.openFileInput(smime);

		CMSEnvelopedDataParser data = new CMSEnvelopedDataParser(in);
		RecipientInformationStore information = data.getRecipientInfos();

		Collection collection = information.getRecipients();
		Iterator iterator = collection.iterator();

		// Only the first recipient is decrypted
		while (iterator.hasNext()) {
			RecipientInformation senderInformation;
			senderInformation = (RecipientInformation) iterator.next();
			Recipient recipient = new JceKeyTransEnvelopedRecipient(privateKey);
			CMSTypedStream stream = senderInformation.getContentStream(recipient);

			writeContent(stream);
			break;
		}
	}

	/**
	 * Prints the inner content type OID, then copies the decrypted stream to outputFile one byte
	 * at a time, flushing after each byte; the finally block closes the output even if reading
	 * throws.
	 */
	private void writeContent(CMSTypedStream stream) throws Exception {
		String contentType = stream.getContentType().getId();
		printIndented(contentType);

		InputStream contentStream = stream.getContentStream();

		FileOutputStream out = PgpCertificateHelper.openFileOutput(outputFile);
		try {
			while (true) {
				int r = contentStream.read();
				// read returns -1 only at end of stream; any other value is a byte from 0 to 255
				// and is written unchanged.
				if (r == -1) {
					break;
				}

				out.write(r);
				out.flush();
			}
		} finally {
			out.close();
		}

		System.nanoTime();
	}

	/**
	 * Reads one ContentInfo, treats its content as SignedData and prints each SignedData field in
	 * CMS order under the two indent levels opened below.
	 */
	public void dump(File pkcs7) throws Exception {
		FileInputStream in = PgpCertificateHelper.openFileInput(pkcs7);

		ASN1InputStream oIn = new ASN1InputStream(in);
		try {
			ContentInfo contentInfo = ContentInfo.getInstance(oIn.readObject());
			printIndented("ContentInfo.contentType: "
					+ contentInfo.getContentType());
			printIndented("ContentInfo.content: ");
			// Every indent needs a matching unindent; both levels opened here are closed again.
			indent();
			try {
				SignedData d = SignedData.getInstance(contentInfo.getContent());
				printIndented("SignedData: ");
				indent();
				dumpNamed("version: ", d.getVersion());
				dumpNamed("digestAlgorithms: ", d.getDigestAlgorithms());
				printIndented("encapContentInfo: ");
				dumpContentInfo(d.getEncapContentInfo());
				printIndented("certificates: ");
				dumpCertificates(d.getCertificates());
				printIndented("crls: ");
				dumpSet(d.getCRLs());
				printIndented("signerInfos: ");
				dumpSignerInfos(d.getSignerInfos());
				unindent();
			} finally {
				unindent();
			}
			// A second readObject must return null, so the file has to hold exactly one object;
			// any trailing object raises a RuntimeException naming it.
			ASN1Primitive readObject = oIn.readObject();
			if (readObject != null) {
				throw new RuntimeException("Expected EOS, got " + readObject);
			}
		} finally {
			oIn.close();
		}
	}

	/**
	 * Prints the encapsulated content type with its OID description, then the content, one level
	 * deeper.
	 */
	private void dumpContentInfo(ContentInfo contentInfo) throws Exception {
		indent();
		dumpNamed("contentType: ", contentInfo.getContentType());
		dumpNamed("content: ", contentInfo.getContent());
		unindent();
	}

	private void dumpSignerInfos(ASN1Set signerInfos) throws Exception {
		indent();

		// Each entry is labelled by its position; for example, the second signer prints as
		// signerInfos[1].
		for (int i = 0; i < signerInfos.size(); i++) {
			SignerInfo signerInfo = SignerInfo.getInstance(signerInfos.getObjectAt(i));

			printIndented("signerInfos[" + i + "]");
			dumpSignerInfo(signerInfo);
		}

		unindent();
	}

	/**
	 * Prints the SignerInfo fields in CMS order; signed or unsigned attributes that are absent
	 * arrive as null and dumpAttributes prints them as <empty>.
	 */
	private void dumpSignerInfo(SignerInfo signerInfo_) throws Exception {
		SignerInfo d = signerInfo_;

		indent();
		dumpNamed("version: ", d.getVersion());
		printIndented("sid: ");
		dumpSignerIdentifier(d.getSID());
		printIndented("digestAlgorithm: ");
		dumpAlgorithm(d.getDigestAlgorithm());
		printIndented("signedAttrs: ");
		dumpAttributes(d.getAuthenticatedAttributes());
		printIndented("signatureAlgorithm: ");
		dumpAlgorithm(d.getDigestEncryptionAlgorithm());
		dumpNamed("signature: ", d.getEncryptedDigest());
		printIndented("unsignedAttrs: ");
		dumpAttributes(d.getUnauthenticatedAttributes());
		unindent();
	}

	/**
	 * Prints the algorithm OID with its description, then the parameters; null parameters print as
	 * "parameters: null" and, in verbose mode, as <null> below that.
	 */
	public void dumpAlgorithm(AlgorithmIdentifier unsignedAttrs_) throws Exception {
		AlgorithmIdentifier unsignedAttrs = unsignedAttrs_;

		indent();
		dumpNamed("algorithm: ", unsignedAttrs.getAlgorithm());
		dumpNamed("parameters: ", unsignedAttrs.getParameters());
		unindent();
	}

	/**
	 * A null or empty set prints <empty>; otherwise each element is read as an Attribute and
	 * labelled attr[i].
	 */
	private void dumpAttributes(ASN1Set attributes) throws Exception {
		indent();

		if (isEmpty(attributes)) {
			dumpEmpty();
		} else {
			for (int i = 0; i < attributes.size(); i++) {
				Attribute signerInfo = Attribute.getInstance(attributes.getObjectAt(i));
				printIndented("attr[" + i + "]");
				dumpAttribute(signerInfo);
			}
		}

		unindent();
	}

	private void dumpAttribute(Attribute attribute) throws Exception {
		indent();
		dumpNamed("attrType: ", attribute.getAttrType());

		// In verbose mode each value gets its own indexed line and full dump through dumpSet;
		// otherwise the whole set prints through its toString on one line.
		if (verbose) {
			printIndented("attrValues: ");
			indent();
			dumpSet(attribute.getAttrValues());
			unindent();
		} else {
			printIndented("attrValues: " + attribute.getAttrValues());
		}

		unindent();
	}

	/**
	 * Treats null like an empty set, so optional sets that are absent need no separate check.
	 */
	private boolean isEmpty(ASN1Set array) {
		return array == null || array.size() == 0;
	}

	/**
	 * Expects the sid in issuer-and-serial-number form: its primitive is reread as
	 * IssuerAndSerialNumber to reach the issuer name and serial.
	 */
	private void dumpSignerIdentifier(SignerIdentifier sid_) throws Exception {
		SignerIdentifier sid = sid_;

		indent();
		IssuerAndSerialNumber issuerAndSerialNumber = IssuerAndSerialNumber.getInstance(sid.toASN1Primitive());
		dumpNamed("issuer: ", issuerAndSerialNumber.getName());
		dumpNamed("serialNumber: ", issuerAndSerialNumber.getSerialNumber());
		unindent();
	}

	/**
	 * Reads top-level objects until readObject returns null and passes each to dumpObject, so
	 * nothing is printed unless verbose is set; both streams are closed in reverse order of
	 * opening.
	 */
	public void dumpRaw(File pkcs7) throws Exception {
		ASN1InputStream oIn;
		ASN1Primitive readASN1Object;

		FileInputStream in = PgpCertificateHelper.openFileInput(pkcs7);
		try {
			oIn = new ASN1InputStream(in);
			try {
				while ((readASN1Object = oIn.readObject()) != null) {
					dumpObject(readASN1Object);
				}
			} finally {
				oIn.close();
			}
		} finally {
			in.close();
		}
	}

	private void dumpObject(Object obj) throws Exception {
		dumpValue(obj, false);
	}

	/**
	 * Prints the full dump whatever verbose is, one level deeper; used for values that have no
	 * dedicated printer.
	 */
	private void dumpNested(Object obj) throws Exception {
		indent();
		dumpValue(obj, true);
		unindent();
	}

	/**
	 * Calls that are not nested print only in verbose mode; the rendering is annotated with OID
	 * descriptions, and the prefix is put at the start of each line, because '^' with MULTILINE
	 * matches at the start of input and after every line terminator.
	 */
	private void dumpValue(Object obj, boolean nested) throws Exception {
		if (!nested && !verbose) {
			return;
		}

		if (obj == null) {
			printIndented("<null>");
			// Adds a blank line after the <null> marker.
			printIndented("");
		} else {
			String dump = ASN1Dump.dumpAsString(obj, detailed);
			String s = resolveOids(oidResolver, dump);
			// Prefix every line of the dump
			String indented = Pattern.compile("^", Pattern.MULTILINE).matcher(s).replaceAll(prefix);
			printLine(indented);
		}
	}

	// Appends the description of each object identifier found in the dump
	private static String resolveOids(final OidCache cache, String s) throws Exception {
		// Copies text up to and including each "ObjectIdentifier(" marker, then the id, " - " and
		// its description; a then points at the closing parenthesis, so that parenthesis goes out
		// with the next chunk. For example, "ObjectIdentifier(1.2.3)" becomes
		// "ObjectIdentifier(1.2.3 - d)", where d is the cached description, and a marker with no
		// later ")" makes substring throw.
		StringBuilder sb = new StringBuilder();
		int a = 0;
		while (true) {
			String start = "ObjectIdentifier(";
			int posStart = s.indexOf(start, a);
			if (posStart != -1) {
				int oidStart = posStart + start.length();
				sb.append(s.substring(a, oidStart));
				int posEnd = s.indexOf(")", oidStart);
				String oid = s.substring(oidStart, posEnd);
				sb.append(oid + " - " + cache.lookupDescription(oid));
				a = posEnd;
			} else {
				sb.append(s.substring(a));
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * Parses each element as an X.509 Certificate and prints its three top-level parts under
	 * certificates[i]; the finally block restores the outer indent even when parsing throws.
	 */
	private void dumpCertificates(ASN1Set certs) throws Exception {
		indent();
		try {
			for (int i = 0; i < certs.size(); i++) {
				Certificate cert = Certificate.getInstance(certs.getObjectAt(i));

				printIndented("certificates[" + i + "]");
				indent();
				printIndented("tbsCertificate: ");
				dumpTbsCertificate(cert.getTBSCertificate());
				printIndented("signatureAlgorithm: ");
				dumpAlgorithm(cert.getSignatureAlgorithm());
				dumpNamed("signature: ", cert.getSignature());
				X509CertificateHolder holder = new X509CertificateHolder(cert);
				X509CertificateObject xObj = new X509CertificateObject(cert);
				Collection subjectAlternativeNames = xObj.getSubjectAlternativeNames();

				unindent();
			}
		} finally {
			unindent();
		}
	}

	private static ASN1Primitive toPrimitive(ASN1Set certData) {
		return certData == null ? null : certData.toASN1Primitive();
	}

	/**
	 * Prints TBSCertificate fields in X.509 order, grouping the start and end dates under
	 * validity; the extensions must be present, because dumpExtensions iterates them directly.
	 */
	public void dumpTbsCertificate(TBSCertificate tbs) throws Exception {
		indent();
		dumpNamed("version: ", tbs.getVersion());
		dumpNamed("serialNumber: ", tbs.getSerialNumber());
		printIndented("signature: ");
		dumpAlgorithm(tbs.getSignature());
		dumpNamed("issuer: ", tbs.getIssuer());
		printIndented("validity");
		indent();
		dumpNamed("startDate: ", tbs.getStartDate());
		dumpNamed("endDate: ", tbs.getEndDate());
		unindent();
		dumpNamed("subject: ", tbs.getSubject());
		printIndented("subjectPublicKeyInfo: ");
		dumpPublicKeyInfo(tbs.getSubjectPublicKeyInfo());
		dumpNamed("issuerUniqueID: ", tbs.getIssuerUniqueId());
		dumpNamed("subjectUniqueID: ", tbs.getSubjectUniqueId());

		printIndented("extensions: ");
		dumpExtensions(tbs.getExtensions());

		unindent();
	}

	private void dumpPublicKeyInfo(SubjectPublicKeyInfo subject) throws Exception {
		indent();

		printIndented("algId: ");
		dumpAlgorithm(subject.getAlgorithm());
		dumpNamed("keyData: ", subject.getPublicKeyData());

		unindent();
	}

	/**
	 * Visits extensions in the order getExtensionOIDs returns them, numbering from 0.
	 */
	private void dumpExtensions(Extensions ext) throws Exception {

		indent();
		int index = 0;
		for (ASN1ObjectIdentifier identifier : ext.getExtensionOIDs()) {
			Extension extension = ext.getExtension(identifier);

			printIndented("extensions[" + index + "]: ");
			dumpExtension(extension);

			index++;
		}

		unindent();
	}

	/**
	 * Prints the id, the criticality and the raw octet value, then decodes key usage, basic
	 * constraints, CRL distribution points and authority info access in their own way; any other
	 * extension is dumped generically through dumpNested.
	 */
	private void dumpExtension(Extension extension) throws Exception {
		indent();

		final ASN1ObjectIdentifier id = extension.getExtnId();
		ASN1OctetString value = extension.getExtnValue();

		dumpNamed("id: ", id);
		printIndented("critical: " + extension.isCritical());
		dumpNamed("value: ", value);
		final ASN1ObjectIdentifier keyUsage = Extension.keyUsage;
		if (CollectionUtils.equal(id, keyUsage)) {
			// intValue packs the bit string's bytes with the first byte in the low 8 bits, so the
			// first named bit, digitalSignature, is 1 << 7. For example, a first byte of 0xA0
			// gives i = 160, which marks digitalSignature and keyEncipherment.
			DERBitString bs = toBitString(value);
			int i = bs.intValue();
			KeyUsage parsedValue = KeyUsage.getInstance(extension.getParsedValue());
			printIndented(parsedValue);
			dumpFlag(i, "digitalSignature", 1 << 7);
			dumpFlag(i, "nonRepudiation", 1 << 6);
			dumpFlag(i, "keyEncipherment", 1 << 5);
			dumpFlag(i, "dataEncipherment", 1 << 4);
			dumpFlag(i, "keyAgreement", 1 << 3);
			dumpFlag(i, "keyCertSign", 1 << 2);
			dumpFlag(i, "CRLSign", 1 << 1);
			dumpFlag(i, "encipherOnly", 1 << 0);
			// decipherOnly is named bit 8, the top bit of the second byte, which lands at 1 << 15.
			dumpFlag(i, "decipherOnly", 1 << 15);
		} else if (CollectionUtils.equal(id, Extension.basicConstraints)) {
			BasicConstraints bc = BasicConstraints.getInstance(extension.getParsedValue());
			printIndented(bc);
		} else if (CollectionUtils.equal(id, Extension.cRLDistributionPoints)) {
			ASN1Encodable parsedValue = extension.getParsedValue();
			CRLDistPoint bc = CRLDistPoint.getInstance(parsedValue);
			dumpCrlDistPoints(bc);

		} else if (CollectionUtils.equal(id, Extension.authorityInfoAccess)) {
			ASN1Encodable parsedValue = extension.getParsedValue();
			AuthorityInformationAccess accessInfo = AuthorityInformationAccess.getInstance(parsedValue);
			dumpAccessInfo(accessInfo);
		} else {
			dumpNested(extension.getParsedValue());
		}

		unindent();
	}

	/**
	 * Labels each access description from 0 and prints its method and location.
	 */
	private void dumpAccessInfo(AuthorityInformationAccess accessInfo) throws Exception {
		indent();
		AccessDescription[] accessDescriptions = accessInfo.getAccessDescriptions();
		int i = 0;
		for (AccessDescription description : accessDescriptions) {
			printIndented("accessDescription[" + i++ + "]:");
			dumpAccessDescription(description);
		}
		unindent();
	}

	private void dumpAccessDescription(AccessDescription description) throws Exception {
		indent();
		dumpNamed("accessMethod: ", description.getAccessMethod());
		printIndented("accessLocation: ");
		GeneralName location = description.getAccessLocation();
		dumpGeneralName(location);
		unindent();
	}

	/**
	 * Picks a printer by GeneralName tag: IA5 string names print inline, structured names go
	 * through dumpNested, and registeredID goes through dumpNamed so that it gets an OID
	 * description; a tag outside these cases prints only the indentation.
	 */
	private void dumpGeneralName(GeneralName generalName) throws Exception {
		indent();
		int tag = generalName.getTagNo();
		ASN1Encodable value = generalName.getName();

		switch (tag) {
		case GeneralName.otherName: {
			printIndented("otherName: ");
			dumpNested(value);
			break;
		}

		case GeneralName.rfc822Name: {
			printIndented("rfc822name: " + (DERIA5String) value);
			break;
		}

		case GeneralName.dNSName: {
			printIndented("dNSName: " + (DERIA5String) value);
			break;
		}

		case GeneralName.x400Address: {
			printIndented("dNSName: ");
			dumpNested(value);
			break;
		}

		case GeneralName.directoryName: {
			printIndented("directoryName: ");
			dumpNested(value);
			break;
		}

		case GeneralName.ediPartyName: {
			printIndented("ediPartyName: ");
			dumpNested(value);
			break;
		}

		case GeneralName.uniformResourceIdentifier: {
			printIndented("uniformResourceIdentifier: " + (DERIA5String) value);
			break;
		}

		case GeneralName.iPAddress: {
			printIndented("uniformResourceIdentifier: " + value);
			break;
		}

		case GeneralName.registeredID: {
			dumpNamed("registeredID: ", value);
			break;
		}

		}

		unindent();
	}

	/**
	 * For each distribution point, prints the point name, then the reasons and CRL issuer, which
	 * print as null when absent.
	 */
	private void dumpCrlDistPoints(CRLDistPoint bc) throws Exception {
		indent();
		DistributionPoint[] arrayOfDistributionPoint = bc.getDistributionPoints();

		for (DistributionPoint distributionPoint : arrayOfDistributionPoint) {
			printIndented("distributionPoint: ");
			dumpDistributionPointName(distributionPoint.getDistributionPoint());
			dumpNamed("reasons: ", distributionPoint.getReasons());
			dumpNamed("cRLIssuer: ", distributionPoint.getCRLIssuer());
			GeneralNames gns = (GeneralNames) distributionPoint.getDistributionPoint().getName();
			for (GeneralName generalName : gns.getNames()) {
				int tag = generalName.getTagNo();
			}
		}

		unindent();
	}

	/**
	 * A full name is printed as a numbered GeneralNames list and a name relative to the CRL issuer
	 * as a nested RDN; any other type throws UnexpectedException carrying that type.
	 */
	private void dumpDistributionPointName(DistributionPointName dpn) throws Exception {
		indent();
		ASN1Encodable value = dpn.getName();

		if (dpn.getType() == DistributionPointName.FULL_NAME) {
			dumpGeneralNames((GeneralNames) value);
		} else if (dpn.getType() == DistributionPointName.NAME_RELATIVE_TO_CRL_ISSUER) {
			RDN rdn = (RDN) value;
			printIndented("nameRelativeToCRLIssuer: ");
			dumpNested(rdn);
		} else {
			final Integer n = dpn.getType();
			throw new UnexpectedException(n);
		}

		unindent();
	}

	private void dumpGeneralNames(GeneralNames gns) throws Exception {
		indent();
		GeneralName[] gns2 = gns.getNames();

		int i = 0;
		for (GeneralName gn : gns2) {
			// The post-increment labels entries from 0, so three names print as generalName[0] to
			// generalName[2].
			printIndented("generalName[" + i++ + "]: ");
			dumpGeneralName(gn);
		}

		unindent();
	}

	/**
	 * Decodes the extension's octet contents as one DER object and casts it to DERBitString; it is
	 * used only for key usage, whose value is a BIT STRING.
	 */
	private DERBitString toBitString(ASN1OctetString value) throws IOException {
		ASN1InputStream oIn = new ASN1InputStream(value.getOctetStream());
		return (DERBitString) oIn.readObject();
	}

	private void dumpFlag(int flags, String title, int mask) {
		// Shows [x] when any bit of mask is set in flags; for example, flags 160 with mask 1 << 5
		// prints "[x] keyEncipherment".
		String mark = (flags & mask) != 0 ? "[x]" : "[ ]";
		printIndented(mark + " " + title);
	}

	/**
	 * Prints the label and the value's toString, adding the description for OIDs, then in verbose
	 * mode the full dump one level deeper.
	 */
	private void dumpNamed(String name, ASN1Encodable obj) throws Exception {
		if (obj instanceof ASN1ObjectIdentifier) {
			ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier) obj;
			String id = oid.getId();
			String description = oidResolver.lookupDescription(id);
			printIndented(name + obj + " - " + description);
		} else {
			printIndented(name + obj);
		}

		indent();

		dumpObject(obj);

		unindent();
	}

	private void dumpSet(ASN1Set s) throws Exception {
		indent();

		// In non-verbose mode only the "i: " labels appear, since dumpObject prints nothing.
		if (isEmpty(s)) {
			dumpEmpty();
		} else {
			for (int i = 0; i < s.size(); i++) {
				ASN1Encodable obj = s.getObjectAt(i);

				printIndented(i + ": ");
				indent();
				dumpObject(obj);
				unindent();
			}
		}

		unindent();
	}

	private void dumpEmpty() {
		printIndented("<empty>");
	}

	/**
	 * Sets the file that writeContent opens; call it before decrypt.
	 */
	public void setOutputFile(File file) {
		outputFile = file;
	}
}
