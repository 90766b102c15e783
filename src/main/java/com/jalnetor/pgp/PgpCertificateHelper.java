/*
 * Gathers the app's OpenPGP and S/MIME work into static helpers. These generate, import, store,
 * sign, encrypt, decrypt and verify keys and certificates, build X.509 certificate paths and cache
 * passphrases, with a few Android view and dialog helpers alongside. Key import splits a packet
 * stream into one file per key block, then writes key ring, subkey and user id rows in one storage
 * transaction. Encryption and signing later pick subkeys from those rows by their flags and read
 * the ring file back. S/MIME verification finds a signer certificate among attached and stored
 * ones and checks its chain against the trusted roots, which are cached in a static field.
 * Directories, the root cache, trust helpers and passphrase caches are static state shared by
 * every caller.
 */
package com.jalnetor.pgp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetor.commons.dependency.ContextTracker;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.AppConfig;
import com.jalnetor.commons.utils.Clock;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.ContextUtils;
import com.jalnetor.commons.utils.FileNames;
import com.jalnetor.filebrowser.utils.FileOpener;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.commons.utils.Hashing;
import com.jalnetor.commons.utils.ReflectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.data.access.DataRow;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.callbacks.Supplier;
import com.jalnetor.pgp.callbacks.Consumer;
import com.jalnetor.pgp.certificates.CertificateActivity;
import com.jalnetor.pgp.certificates.CertificatesListActivity;
import com.jalnetor.pgp.certificates.KeyActivity;
import com.jalnetor.pgp.certificates.TextViewActivity;
import com.jalnetor.pgp.db.DatabasePaths;
import com.jalnetor.pgp.db.MainDatabaseProvider;
import com.jalnetor.pgp.model.KeyRecord;
import com.jalnetor.pgp.model.KeyRingRecord;
import com.jalnetor.pgp.model.PacketRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.database.CertificateEmailsTable;
import com.jalnetor.pgp.database.CertificatesTable;
import com.jalnetor.pgp.database.KeysTable;
import com.jalnetor.pgp.database.ServersTable;
import com.jalnetor.pgp.database.StorageTable;
import com.jalnetor.pgp.database.UserIdTable;
import com.jalnetor.pgp.entities.CryptoIdentity;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.pgp.exceptions.UserMessageException;
import com.jalnetor.pgp.lookup.FileLocator;
import com.jalnetor.pgp.lookup.KeyLookup;
import com.jalnetor.pgp.lookup.PrivateKeyLookup;
import com.jalnetor.pgp.lookup.PublicKeyLookup;
import com.jalnetor.pgp.dump.PacketDumper;
import com.jalnetor.pgp.dump.PacketIterator;
import com.jalnetor.pgp.passphrase.AskPassword;
import com.jalnetor.pgp.passphrase.PassphraseCache;
import com.jalnetor.pgp.passphrase.PassphraseCaches;
import com.jalnetor.pgp.passphrase.PassphraseSource;
import com.jalnetor.pgp.screens.keytabs.CertChainEntry;
import com.jalnetor.pgp.screens.keytabs.CertChainLoader;
import com.jalnetor.pgp.screens.keytabs.CertStatus;
import com.jalnetor.pgp.screens.keytabs.CertificateInfo;
import com.jalnetor.pgp.screens.keytabs.DimenUtils;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.callback.Callback;
import com.jalnetor.pgp.state.State;
import com.jalnetor.pgp.streams.ManagedFileOutputStream;
import com.jalnetor.pgp.svc.PgpKeys;
import com.jalnetor.pgp.svc.messages.MSG_SmimeSignOutput;
import com.jalnetor.pgp.svc.messages.MSG_VerifyOutput;
import com.jalnetor.smime.SignerDigestNames;
import com.jalnetor.internal.base.text.StringUtils;
import com.elmelia.Func;
import com.elmelia.HexUtils;
import com.elmelia.LabelList;
import com.elmelia.TabsPagerAdapter;
import com.elmelia.UnexpectedException;
import com.elmelia.database.Database;
import com.viewpagerindicator.TabPageIndicator;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertPath;
import java.security.cert.CertSelector;
import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import my.apache.http.HttpResponse;
import my.apache.http.StatusLine;
import my.apache.http.client.HttpClient;
import my.apache.http.client.methods.HttpGet;
import my.apache.http.client.utils.URIBuilder;
import my.apache.http.impl.client.DefaultHttpClient;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.smime.SMIMECapabilities;
import org.bouncycastle.asn1.smime.SMIMECapabilitiesAttribute;
import org.bouncycastle.asn1.smime.SMIMECapabilityVector;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AccessDescription;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.AuthorityInformationAccess;
import org.bouncycastle.asn1.x509.AuthorityKeyIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectKeyIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.bcpg.ArmoredInputStream;
import org.bouncycastle.bcpg.ArmoredOutputStream;
import org.bouncycastle.bcpg.BCPGInputStream;
import org.bouncycastle.bcpg.BCPGOutputStream;
import org.bouncycastle.bcpg.ContainedPacket;
import org.bouncycastle.bcpg.HashAlgorithmTags;
import org.bouncycastle.bcpg.Packet;
import org.bouncycastle.bcpg.PublicKeyPacket;
import org.bouncycastle.bcpg.SecretKeyPacket;
import org.bouncycastle.bcpg.SymmetricKeyAlgorithmTags;
import org.bouncycastle.bcpg.sig.KeyFlags;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX500NameUtil;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAttributeTableGenerator;
import org.bouncycastle.cms.CMSCompressedDataStreamGenerator;
import org.bouncycastle.cms.CMSEnvelopedDataParser;
import org.bouncycastle.cms.CMSEnvelopedDataStreamGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableFile;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataParser;
import org.bouncycastle.cms.CMSSignedDataStreamGenerator;
import org.bouncycastle.cms.CMSTypedData;
import org.bouncycastle.cms.CMSTypedStream;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.bouncycastle.cms.KeyTransRecipientInformation;
import org.bouncycastle.cms.RecipientId;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaX509CertSelectorConverter;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.cms.jcajce.ZlibCompressor;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.rsa.BCRSAPrivateCrtKey;
import org.bouncycastle.jcajce.provider.asymmetric.rsa.BCRSAPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.rsa.BCRSAPublicKey;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.openpgp.PGPCompressedData;
import org.bouncycastle.openpgp.PGPCompressedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataGenerator;
import org.bouncycastle.openpgp.PGPEncryptedDataList;
import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPKeyPair;
import org.bouncycastle.openpgp.PGPKeyRing;
import org.bouncycastle.openpgp.PGPLiteralData;
import org.bouncycastle.openpgp.PGPLiteralDataGenerator;
import org.bouncycastle.openpgp.PGPObjectFactory;
import org.bouncycastle.openpgp.PGPOnePassSignature;
import org.bouncycastle.openpgp.PGPOnePassSignatureList;
import org.bouncycastle.openpgp.PGPPrivateKey;
import org.bouncycastle.openpgp.PGPPublicKey;
import org.bouncycastle.openpgp.PGPPublicKeyEncryptedData;
import org.bouncycastle.openpgp.PGPPublicKeyRing;
import org.bouncycastle.openpgp.PGPSecretKey;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureGenerator;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.PGPSignatureSubpacketGenerator;
import org.bouncycastle.openpgp.PGPSignatureSubpacketVector;
import org.bouncycastle.openpgp.PGPUserAttributeSubpacketVector;
import org.bouncycastle.openpgp.PGPUtil;
import org.bouncycastle.openpgp.operator.PBESecretKeyDecryptor;
import org.bouncycastle.openpgp.operator.PBESecretKeyEncryptor;
import org.bouncycastle.openpgp.operator.PGPDigestCalculator;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyDecryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPBESecretKeyEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentSignerBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPDataEncryptorBuilder;
import org.bouncycastle.openpgp.operator.bc.BcPGPDigestCalculatorProvider;
import org.bouncycastle.openpgp.operator.bc.BcPGPKeyConverter;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyDataDecryptorFactory;
import org.bouncycastle.openpgp.operator.bc.BcPublicKeyKeyEncryptionMethodGenerator;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.DigestCalculatorProvider;
import org.bouncycastle.operator.OutputEncryptor;
import org.bouncycastle.operator.bc.BcDigestCalculatorProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.Selector;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.util.io.Streams;
import org.bouncycastle.x509.CertPathReviewerException;
import org.bouncycastle.x509.PKIXCertPathReviewer;

/**
 * Every member is static, so the fields below are shared by all callers in the process. Callers
 * may set the public mutable fields before first use to change later behaviour.
 */
@SuppressLint("SdCardPath")
public class PgpCertificateHelper {

	private static final int UNSET_INT = -1;
	/**
	 * Passed to BcPGPKeyConverter as the public key packet version when generateKeyPair wraps a
	 * fresh RSA key.
	 */
	public static final int PGP_KEY_VERSION = 3;

	/**
	 * The three directories start null and are filled on first use by the matching private
	 * accessors. A caller that sets one beforehand keeps that value, because the accessors only
	 * resolve a field while it is still null.
	 */
	public static File smimeCertificatesDir;
	public static File tmpDir;
	public static File pgpCertificatesDir;

	/**
	 * RSA modulus size in bits that generateKeyPair asks the KeyPairGenerator for.
	 */
	public static final int RSA_KEY_SIZE = 2048;
	/**
	 * JCA provider name used by importPfx, verifySignerInfo and the CMS encryptor and digest
	 * builders. The builders skip setProvider when it is empty, so an empty value falls back to
	 * the default providers there.
	 */
	public static String PROVIDER_NAME = "BC";
	public static final int HIGHLIGHT_COLOR = -14647264;
	public static final int NO_COLOR = -1;

	/**
	 * Key store type for PKCS#12 files, used by loadPkcs12Key and importPfx.
	 */
	private static final String PKCS12_TYPE = "pkcs12";
	/**
	 * 64 * 1024 = 65536 bytes. It sizes the copy buffer in copyTo and the partial-packet buffer
	 * that openEncrypted hands to the encrypted data generator.
	 */
	private static final int BUFFER_SIZE = 64 * 1024;

	private static final int ONE = 1;

	/**
	 * ISO-8859-1 maps each byte value 0 to 255 to exactly one char and back. That lets
	 * getSignerSid store raw DER bytes in a String and parseSignerId restore the same bytes.
	 */
	private static final String LATIN1_CHARSET = "ISO-8859-1";
	/**
	 * Lazily filled by getTrustedCertificates and kept for the rest of the process. Only
	 * setTrustedCertificates replaces it afterwards.
	 */
	private static List<X509Certificate> trustedCertificates;
	/**
	 * Turns a CMS SignerId into a JCA CertSelector in findSignerCertificate.
	 */
	private static final JcaX509CertSelectorConverter certSelectorConverter = new JcaX509CertSelectorConverter();
	/**
	 * Handed to the embedded certificate store's getMatches in readSignerCertificates.
	 * anyCertificateSelector is the one certificatesOf passes to CertStore.getCertificates.
	 */
	public static final Selector certificateSelector = new CertificateMatchSelector();
	public static final CertSelector anyCertificateSelector = new AnyCertificateSelector();

	/**
	 * When true, signSmime puts every signer's certificate into the signed output so a receiver
	 * can verify without having it stored.
	 */
	public static boolean includeCertificates = true;

	/**
	 * Chooses how signSmime names each signer. KeyIdentifier uses the certificate's subject key
	 * identifier, but falls back to issuer and serial when the certificate has none.
	 */
	public static SignerIdType signerIdentifierType = SignerIdType.IssuerAndSerialNumber;
	/**
	 * Whether the issuer certificates a chain lookup downloads are kept; the debug dialog's cache
	 * checkbox sets it.
	 */
	public static boolean useKeyIdentifier = true;

	static int sigType = 3;

	/**
	 * createCertificate reads and then increments this, so certificates made in one process run
	 * get serials 1, 2, 3 and so on. The count starts again at 1 after a restart.
	 */
	static int serialCounter = 1;

	/**
	 * When non-null, this source is returned by getPassphraseSource and passphraseSourceFor
	 * instead of the label-based sources they build.
	 */
	public static PassphraseSource keyPassphraseProvider = null;

	/**
	 * Back addTrustedCertificate and removeTrustedCertificate, and allowTrust and disallowTrust.
	 * The trust checks in verification read through these same instances.
	 */
	private static CertificateTrustHelper certificateStore = new CertificateTrustHelper();
	private static KeyTrustHelper keyStoreCache = new KeyTrustHelper();

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy");

	/**
	 * Used only by formatDisplayDate. The pattern is a two-digit day, the short month name in the
	 * default locale and a four-digit year.
	 */
	private static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");

	/**
	 * When true, the first getTrustedCertificates call caches an empty list instead of the system
	 * roots, and cachePassphrase stores nothing. It is read only at those moments, so changing it
	 * after the roots are cached has no effect on them.
	 */
	public static boolean skipSystemCertificates = false;

	/**
	 * Leaves any arguments the fragment already has when args is null, and returns the same
	 * fragment so a call can be chained.
	 */
	public static <T extends Fragment> T withArguments(T fragment, Bundle args) {
		if (args != null) {
			fragment.setArguments(args);
		}

		return fragment;
	}

	/**
	 * True when any bit of flag is set in value, not only when all of them are. For example, value
	 * 0b0101 and flag 0b0011 share bit 0, so the result is true.
	 */
	public static boolean hasBits(int value, int flag) {
		return (value & flag) != 0;
	}

	/**
	 * The int flag is widened to long before the mask, so a negative flag is sign-extended. For
	 * example, -1 tests all 64 bits of value.
	 */
	public static boolean hasBitsLong(long value, int flag) {
		return (value & flag) != 0;
	}

	/**
	 * Each DAO getter below resolves its instance from ContextTracker on every call; nothing is
	 * cached in this class.
	 */
	public static Database getDatabase() {
		return ContextTracker.get(MainDatabaseProvider.class).getDatabase();
	}

	public static StorageTable getStorageDao() {
		return ContextTracker.get(StorageTable.class);
	}

	public static ServersTable getServersDao() {
		return ContextTracker.get(ServersTable.class);
	}

	public static KeysTable getKeysDao() {
		return ContextTracker.get(KeysTable.class);
	}

	public static UserIdTable getUserIdDao() {
		return ContextTracker.get(UserIdTable.class);
	}

	public static CertificatesTable getCertificatesDao() {
		return ContextTracker.get(CertificatesTable.class);
	}

	public static CertificateEmailsTable getCertificateEmailsDao() {
		return ContextTracker.get(CertificateEmailsTable.class);
	}

	/**
	 * The activity reads the text from the "Text" argument.
	 */
	public static void showTextView(Context context, String text) {
		Bundle args = new Bundle();
		args.putString("Text", text);
		CollectionUtils.startActivity(context, TextViewActivity.class, args);
	}

	/**
	 * Adds the view to parent before wrapping it, so the returned builder styles a view that is
	 * already attached.
	 */
	public static LayoutBuilder wrapViewInGroup(ViewGroup parent, View view) {
		parent.addView(view);
		return LayoutBuilder.of(view);
	}

	public static LayoutBuilder wrapView(View view) {
		return LayoutBuilder.of(view);
	}

	/**
	 * The top margin is 16 converted to pixels by DimenUtils, so the spacing follows screen
	 * density, while the text size is passed as the plain number 12.
	 */
	public static void styleTitle(View view) {
		LayoutBuilder
				.of(view)
				.textColor(-8930305)
				.textSize(12)
				.topMargin(DimenUtils.toPixels(16));
	}

	public static void styleSubtitle(View view) {
		LayoutBuilder
				.of(view)
				.textColor(0xFF888888)
				.textSize(12);
	}

	public static void styleHint(View view) {
		LayoutBuilder
				.of(view)
				.textSize(16)
				.topMargin(DimenUtils.toPixels(16));
	}

	/**
	 * Joins with ", " only when both parts are non-empty. For example, ("a", "b") gives "a, b",
	 * ("", "b") gives "b", and an empty more returns text unchanged.
	 */
	public static String appendSeparated(String text, String more) {
		if (CollectionUtils.isNotEmpty(more)) {
			if (CollectionUtils.isNotEmpty(text)) {
				text += ", ";
			}

			text += more;
		}

		return text;
	}

	/**
	 * Builds a new RSA key pair with the BC provider and wraps both halves as PGP keys with
	 * creation time now. The private half is rebuilt from its CRT parameters, so the cast below
	 * needs BC to return a CRT-form private key; any other key class throws ClassCastException.
	 */
	public static PGPKeyPair generateKeyPair() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "BC");

		kpg.initialize(RSA_KEY_SIZE);

		KeyPair kp = kpg.generateKeyPair();

		Date now = new Date();
		BCRSAPublicKey pub = (BCRSAPublicKey) kp.getPublic();
		BCRSAPrivateKey priv = (BCRSAPrivateKey) kp.getPrivate();

		BcPGPKeyConverter converter = new BcPGPKeyConverter();

		// The creation time given here becomes part of the public key packet, so it feeds into the
		// key's fingerprint and key id.
		PGPPublicKey pgpPub = converter.getPGPPublicKey(PGP_KEY_VERSION, new RSAKeyParameters(false,
				pub.getModulus(), pub.getPublicExponent()), now);

		BCRSAPrivateCrtKey crt = (BCRSAPrivateCrtKey) priv;
		PGPPrivateKey pgpPriv = converter.getPGPPrivateKey(pgpPub, new RSAPrivateCrtKeyParameters(crt.getModulus(),
				crt.getPublicExponent(), crt.getPrivateExponent(), crt.getPrimeP(), crt.getPrimeQ(),
				crt.getPrimeExponentP(), crt.getPrimeExponentQ(), crt.getCrtCoefficient()));

		return new PGPKeyPair(pgpPub, pgpPriv);
	}

	/**
	 * Writes one bare public key through the armored file stream. Closing the ArmoredOutputStream
	 * is what writes the armor footer, so it sits in finally.
	 */
	public static void writeArmoredPublicKey(PGPPublicKey publicKey, File keyFile) throws FileNotFoundException,
			IOException {
		ArmoredOutputStream out = openArmoredFile(keyFile);
		try {
			publicKey.encode(out);
		} finally {
			out.close();
		}
	}

	/**
	 * The armored flag picks between openArmoredFile and openBinaryFile, so one method writes
	 * either form of a whole ring.
	 */
	public static void writeKeyRing(PGPKeyRing keyRing, File keyFile, boolean armored) throws FileNotFoundException,
			IOException {
		OutputStream out = openOutputFile(keyFile, armored);
		try {
			keyRing.encode(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Asks the passphrase source for the key's passphrase before writing, then writes one armored
	 * secret key. The key is self-certified with the fixed user id passed to createSecretKey.
	 */
	public static void writeSecretKeyFile(PGPKeyPair key, File keyFile) throws Exception {
		PGPSecretKey secretKey = createSecretKey(key, "1@m.c", requestPassphrase(key.getKeyID()));

		ArmoredOutputStream out = openArmoredFile(keyFile);
		try {
			secretKey.encode(out);
		} finally {
			out.close();
		}
	}

	/**
	 * Protects the private key with CAST5 under the passphrase, using SHA-1 for the checksum. It
	 * self-certifies the user id with a DEFAULT_CERTIFICATION signature over SHA-1. The two null
	 * arguments mean the certification carries no hashed or unhashed subpackets, so no key flags
	 * or algorithm preferences are stored.
	 */
	private static PGPSecretKey createSecretKey(PGPKeyPair key, String id, String passWord) throws Exception {
		char[] pass = StringUtils.toChars(passWord);

		PGPDigestCalculator sha1Calc = new BcPGPDigestCalculatorProvider().get(HashAlgorithmTags.SHA1);
		PBESecretKeyEncryptor algorithm = new BcPBESecretKeyEncryptorBuilder(
				SymmetricKeyAlgorithmTags.CAST5, sha1Calc).build(pass);

		BcPGPContentSignerBuilder signerBuilder = new BcPGPContentSignerBuilder(key.getPublicKey().getAlgorithm(),
				HashAlgorithmTags.SHA1);

		return new PGPSecretKey(PGPSignature.DEFAULT_CERTIFICATION, key, id, sha1Calc, null, null, signerBuilder,
				algorithm);
	}

	/**
	 * The decryptor derives the key from the passphrase with BC's digest provider. A wrong
	 * passphrase only shows up later, when extractPrivateKey throws PGPException.
	 */
	public static PBESecretKeyDecryptor createKeyDecryptor(String password) {
		char[] pass = StringUtils.toChars(password);

		BcPBESecretKeyDecryptorBuilder builder = new BcPBESecretKeyDecryptorBuilder(
				new BcPGPDigestCalculatorProvider());
		return builder.build(pass);
	}

	/**
	 * Names the file with a new GUID inside pgp/certificates and creates its parent folders. The
	 * file itself is not created until something opens it for writing.
	 */
	public static File newPgpCertificateFile() {
		File file = new File(pgpCertificatesDirectory(), CollectionUtils.newGuid());
		CollectionUtils.ensureParentExists(file);
		return file;
	}

	public static File newSmimeCertificateFile() {
		File file = new File(smimeCertificatesDirectory(), CollectionUtils.newGuid());
		CollectionUtils.ensureParentExists(file);
		return file;
	}

	/**
	 * Resolved once through DatabasePaths; later calls return the cached File.
	 */
	private static File smimeCertificatesDirectory() {
		if (smimeCertificatesDir == null) {
			smimeCertificatesDir = DatabasePaths.getDatabaseFile("smime/certificates");
		}

		return smimeCertificatesDir;
	}

	private static File pgpCertificatesDirectory() {
		if (pgpCertificatesDir == null) {
			pgpCertificatesDir = DatabasePaths.getDatabaseFile("pgp/certificates");
		}

		return pgpCertificatesDir;
	}

	private static File tmpDirectory() {
		if (tmpDir == null) {
			tmpDir = DatabasePaths.getDatabaseFile("tmp");
		}

		return tmpDir;
	}

	/**
	 * getDecoderStream accepts both armored and binary input. Only the first object is read, and
	 * the cast throws ClassCastException if that object is not a secret key ring.
	 */
	public static PGPSecretKeyRing readSecretKeyRing(File keyRingFile) throws Exception {
		InputStream in = PGPUtil.getDecoderStream(new FileInputStream(keyRingFile));
		try {
			PGPObjectFactory pgpFactory = new PGPObjectFactory(in);
			return (PGPSecretKeyRing) pgpFactory.nextObject();
		} finally {
			in.close();
		}
	}

	/**
	 * A file holding a lone public key packet is accepted too. The key is re-encoded and parsed as
	 * a one-key ring, so callers always get a ring back.
	 */
	public static PGPPublicKeyRing readPublicKeyRing(File keyRingFile) throws Exception {
		InputStream in = PGPUtil.getDecoderStream(new FileInputStream(keyRingFile));
		try {
			PGPObjectFactory pgpFactory = new PGPObjectFactory(in);
			Object obj = pgpFactory.nextObject();
			if (obj instanceof PGPPublicKey) {
				PGPPublicKey k = (PGPPublicKey) obj;
				return new PGPPublicKeyRing(k.getEncoded());
			} else {
				return (PGPPublicKeyRing) obj;
			}
		} finally {
			in.close();
		}
	}

	public static List<String> getUserIds(PGPPublicKey key) {
		return CollectionUtils.iteratorToList(key.getUserIDs());
	}

	public static List<String> getSecretKeyUserIds(PGPSecretKey key) {
		return CollectionUtils.iteratorToList(key.getUserIDs());
	}

	/**
	 * Certifies userId on key with a DEFAULT_CERTIFICATION signature over SHA-1, made by
	 * masterKey.
	 */
	public static PGPPublicKey certifyKey(PGPPublicKey key, String userId, PGPPrivateKey masterKey) throws Exception {
		return certifyKeyWith(key, userId, PGPSignature.DEFAULT_CERTIFICATION, HashAlgorithmTags.SHA1, masterKey);
	}

	/**
	 * addCertification returns a new key object carrying the extra signature. The caller must
	 * store the returned key, because the key passed in is left as it was.
	 */
	public static PGPPublicKey certifyKeyWith(PGPPublicKey key, String userId, int sigType, int hashAlgorithm,
			PGPPrivateKey masterKey) throws Exception {
		PGPSignatureGenerator sGen = createSignatureGenerator(sigType, hashAlgorithm, masterKey);

		PGPSignature certification = sGen.generateCertification(userId, key);
		return PGPPublicKey.addCertification(key, userId, certification);
	}

	/**
	 * The signer algorithm comes from the master key's own public key packet, so the content
	 * signer always matches the key type. init fixes the signature type, such as binary document
	 * or certification, for everything this generator signs.
	 */
	public static PGPSignatureGenerator createSignatureGenerator(int sigType, int hashAlgorithm, PGPPrivateKey masterKey)
			throws PGPException {
		BcPGPContentSignerBuilder contentSignerBuilder = new BcPGPContentSignerBuilder(getKeyAlgorithm(masterKey),
				hashAlgorithm);
		PGPSignatureGenerator sGen = new PGPSignatureGenerator(contentSignerBuilder);
		sGen.init(sigType, masterKey);
		return sGen;
	}

	private static int getKeyAlgorithm(PGPPrivateKey masterKey) {
		return masterKey.getPublicKeyPacket().getAlgorithm();
	}

	/**
	 * Uses the ring's first (master) secret key.
	 */
	public static PGPPrivateKey extractPrivateKey(PGPSecretKeyRing keyRing, String password) throws PGPException {
		PGPSecretKey secretKey = keyRing.getSecretKey();
		return extractPrivateKey(secretKey, password);
	}

	/**
	 * A wrong password makes BC throw PGPException here; nothing is cached by this overload.
	 */
	public static PGPPrivateKey extractPrivateKey(PGPSecretKey secretKey, String password) throws PGPException {
		PGPPrivateKey masterKey = secretKey.extractPrivateKey(createKeyDecryptor(password));
		return masterKey;
	}

	/**
	 * The passphrase is cached under the key id only after extractPrivateKey succeeds. A wrong
	 * passphrase throws before storePassphraseForKeyId runs, so it is never remembered.
	 */
	public static PGPPrivateKey extractPrivateKeyFor(PGPSecretKey secretKey, PassphraseSource passwordStore)
			throws PGPException {
		long keyId = secretKey.getKeyID();
		String passPhrase = passwordStore.getPassphrase(keyId);
		PBESecretKeyDecryptor keyDecryptor = PgpCertificateHelper.createKeyDecryptor(passPhrase);
		PGPPrivateKey privateKey = secretKey.extractPrivateKey(keyDecryptor);
		storePassphraseForKeyId(keyId, passPhrase);
		return privateKey;
	}

	public static List<String> toIntegerNames(Collection<Integer> ints) {
		List<String> names = CollectionUtils.newArrayList();
		for (Integer i : ints) {
			names.add(CollectionUtils.asString(i));
		}
		return names;
	}

	public static List<String> toKeyIdNames(Collection<Long> keyIds) {
		List<String> names = CollectionUtils.newArrayList();
		for (Long id : keyIds) {
			names.add(CollectionUtils.asString(id));
		}
		return names;
	}

	/**
	 * Writes a signed, compressed and non-encrypted message. The layers are armor when asked, then
	 * a ZLIB compressed packet holding a one-pass signature header, the literal data and the final
	 * signature. The file is read once, and each chunk goes both into the literal packet and into
	 * the signature generator. When not armored, out is left open for the caller to close.
	 */
	public static void signFile(File inputFile, OutputStream out, boolean armored, PGPPrivateKey masterKey,
			List<String> userIds) throws Exception {
		if (armored) {
			out = new ArmoredOutputStream(out);
		}

		int sigHashAlgorithm = HashAlgorithmTags.SHA1;
		PGPSignatureGenerator sigGen = createSignatureGenerator(PGPSignature.BINARY_DOCUMENT, sigHashAlgorithm,
				masterKey);

		addSignerUserIds(sigGen, userIds);

		// The one-pass header must be written into the compressed stream before the literal data,
		// so a reader can hash the content while it streams past.
		PGPCompressedDataGenerator compressedGen = new PGPCompressedDataGenerator(PGPCompressedData.ZLIB);
		BCPGOutputStream compressedStream = new BCPGOutputStream(compressedGen.open(out));
		PGPOnePassSignature pgpOnePassSignature = sigGen.generateOnePassVersion(false);
		pgpOnePassSignature.encode(compressedStream);

		PGPLiteralDataGenerator literalGen = new PGPLiteralDataGenerator();
		OutputStream literalOut = literalGen.open(compressedStream, PGPLiteralDataGenerator.BINARY, inputFile);
		FileInputStream inputIn = new FileInputStream(inputFile);

		OutputStream sigOut = signatureStream(sigGen);
		try {
			copyTo(inputIn, literalOut, sigOut);
		} finally {
			sigOut.close();
		}

		// The literal packet is closed before the signature is generated and encoded, because the
		// signature packet must follow the finished literal data inside the compressed packet.
		literalGen.close();
		sigGen.generate().encode(compressedStream);
		compressedGen.close();

		// Only the ArmoredOutputStream created here is closed; closing it writes the armor footer.
		if (armored) {
			out.close();
		}
	}

	/**
	 * Produces a detached canonical-text signature with the given hash algorithm. It writes only
	 * the signature packet through the managed stream, after opening that stream's armored and raw
	 * layers, whatever the caller wants.
	 */
	@Deprecated
	public static void signFileWithHash(File inputFile, OutputStream out, boolean armored, PGPPrivateKey masterKey,
			List<String> userIds, int sigHashAlgorithm) throws Exception {
		ManagedFileOutputStream managed = new ManagedFileOutputStream();
		try {
			managed.setStream(out);
			managed.openArmored();
			managed.openRaw();

			PGPSignatureGenerator sigGen = createSignatureGenerator(PGPSignature.CANONICAL_TEXT_DOCUMENT,
					sigHashAlgorithm, masterKey);

			addSignerUserIds(sigGen, userIds);

			OutputStream sigOut = signatureStream(sigGen);
			try {
				writeFileTo(inputFile, new OutputStream[] { sigOut });
			} finally {
				sigOut.close();
			}

			sigGen.generate().encode(managed);
		} finally {
			managed.close();
		}
	}

	/**
	 * setHashedSubpackets replaces the whole vector on each pass. So with user ids A and B, the
	 * signature ends up carrying B as its signer user id, and an empty list adds no hashed
	 * subpackets at all.
	 */
	public static void addSignerUserIds(PGPSignatureGenerator sigGen, List<String> userIds) {
		for (String userId : userIds) {
			PGPSignatureSubpacketGenerator spGen = new PGPSignatureSubpacketGenerator();

			spGen.setSignerUserID(false, userId);
			sigGen.setHashedSubpackets(spGen.generate());
		}
	}

	/**
	 * Reads the packets of a signature file and verifies the first signature list found against
	 * the content of inputFile. Literal data met on the way is read to its end so the parser can
	 * move past it. Other objects, such as one-pass signature lists, are only logged. The result
	 * is empty when the stream ends with no signature list.
	 */
	public static MSG_VerifyOutput verifyEncryptedFile(File inputFile, File encryptedFile,
			PublicKeyLookup publicKeyLookup, Date signingTime, String userIdTag) throws Exception {
		FileInputStream in = openFileInput(encryptedFile);
		try {
			InputStream plain = PGPUtil.getDecoderStream(in);
			try {
				PGPObjectFactory objectFactory = new PGPObjectFactory(plain);
				while (true) {
					Object object = objectFactory.nextObject();
					if (object == null) {
						return new MSG_VerifyOutput();
					}

					logDebug(object);
					if (object instanceof PGPLiteralData) {
						PGPLiteralData ld = (PGPLiteralData) object;
						InputStream unc = ld.getInputStream();
						try {
							PgpHelper.consume(unc);
						} finally {
							unc.close();
						}
					} else if (object instanceof PGPSignatureList) {
						PGPSignatureList signatureList = (PGPSignatureList) object;
						// Returns as soon as one signature list is verified, so any later packets
						// in the file are never read.
						return verifySignatureList(inputFile, signatureList, publicKeyLookup, signingTime, userIdTag);
					}
				}
			} finally {
				plain.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Wraps inputFile in a writer that can replay the file's bytes, so each signature in the list
	 * re-reads the content from the start.
	 */
	public static MSG_VerifyOutput verifySignatureList(File inputFile, PGPSignatureList signatureList,
			PublicKeyLookup publicKeyLookup, Date signingTime, String userIdTag) throws Exception {
		StreamWriter writer = new FileContentWriter(inputFile);
		return verifySignatures(writer, signatureList, publicKeyLookup, signingTime, userIdTag);
	}

	/**
	 * For every signature, it records the key id, signer user id and creation time from the hashed
	 * subpackets, which may be absent. When the signer's public key is found, the content is
	 * streamed through the signature and verified. isTrusted is worked out separately and does not
	 * depend on whether the signature verified.
	 */
	public static MSG_VerifyOutput verifySignatures(StreamWriter writer, PGPSignatureList signatureList,
			PublicKeyLookup publicKeyLookup, Date signingTime, String userIdTag) throws Exception {
		MSG_VerifyOutput res = new MSG_VerifyOutput();
		logDebug("Size: " + signatureList.size());
		for (int i = 0; i < signatureList.size(); i++) {
			PGPSignature signature = signatureList.get(i);
			logDebug(i + ": " + signature);
			PGPSignatureSubpacketVector v = signature.getHashedSubPackets();
			long keyId = signature.getKeyID();
			String signerUserId = signerUserId(v);
			Date signatureTime = signatureCreationTime(v);
			SignatureInfo signatureInfo = new SignatureInfo();
			signatureInfo.keyId = keyId;
			signatureInfo.signerUserId = signerUserId;
			signatureInfo.signingTime = signatureTime;
			// Without a public key the signature is not checked at all, and both isKeyFound and
			// isValid are false.
			PGPPublicKey signerKey = publicKeyLookup.findPublicKey(keyId);
			if (signerKey != null) {
				initVerifier(signature, signerKey);
				OutputStream verifyStream = signatureStream(signature);
				try {
					writer.write(verifyStream);
				} finally {
					verifyStream.close();
				}
				signatureInfo.isKeyFound = true;
				signatureInfo.isValid = signature.verify();
			} else {
				signatureInfo.isKeyFound = false;
				signatureInfo.isValid = false;
			}

			// Prefers the creation time inside the signature, and uses the caller's signingTime
			// only when the signature carries none.
			Date trustTime = signatureTime != null ? signatureTime : signingTime;
			signatureInfo.isTrusted = isSigningTimeValid(keyId, signerUserId, trustTime, userIdTag);
			res.signatures.add(signatureInfo);
		}
		return res;
	}

	private static Date signatureCreationTime(PGPSignatureSubpacketVector v) {
		return v == null ? null : v.getSignatureCreationTime();
	}

	private static String signerUserId(PGPSignatureSubpacketVector v) {
		return v == null ? null : v.getSignerUserID();
	}

	/**
	 * True when any stored user id record for this key and user passes three checks: trust is
	 * allowed, the key was already created at signingTime, and it had not yet expired. For
	 * example, a key created at time T with an expiration of 86400 seconds fails for a signature
	 * made at T plus two days.
	 */
	private static boolean isSigningTimeValid(long keyId, String userId, Date signingTime, String userIdTag) {
		List<UserIdRecord> records = findKeysForUser(keyId, userId, userIdTag);
		for (UserIdRecord r : records) {
			if (!isTrustAllowed(r)) {
				continue;
			}

			if (Clock.isBefore(signingTime, r.keyCreationTime)) {
				Track.me("Crypto", "signingTime < keyCreationTime (%s < %s)", signingTime, r.keyCreationTime);
				continue;
			}

			// An expiration of 0 means the key never expires, so the upper bound is checked only
			// for non-zero values.
			if (r.keyExpirationTime != 0) {
				Date expirationTime = addSeconds(r.keyCreationTime, r.keyExpirationTime);
				if (Clock.isAfter(signingTime, expirationTime)) {
					Track.me("Crypto", "signingTime > keyExpirationTime (%s > %s)", signingTime, expirationTime);
					continue;
				}
			}

			return true;
		}

		return false;
	}

	private static List<UserIdRecord> filterByUserIdTag(List<UserIdRecord> userIds, String userIdTag) {
		String tag = '<' + userIdTag + '>';

		List<UserIdRecord> filtered = CollectionUtils.newArrayList();
		for (UserIdRecord x : userIds) {
			if (StringUtils.containsIgnoreCase(x.userId, tag)) {
				filtered.add(x);
			}
		}

		return filtered;
	}

	/**
	 * Maps packet rows with this key id to their key ring storage ids, then loads those rings'
	 * user id rows for userId. The tag narrows that list, but when no row carries the tag the
	 * whole unfiltered list is returned.
	 */
	private static List<UserIdRecord> findKeysForUser(long keyId, String userId, String userIdTag) {
		List<PacketRecord> x = getKeysDao().findByKeyId(keyId);
		List keyRingIds = CollectionUtils.map(x, PgpFilters.storageIdAccessor);
		List<UserIdRecord> all = getUserIdDao().findByStorageIdsAndUser(keyRingIds, userId);

		List<UserIdRecord> filtered = filterByUserIdTag(all, userIdTag);
		if (!CollectionUtils.hasItems(filtered)) {
			return all;
		}

		return filtered;
	}

	/**
	 * Clock converts the seconds to milliseconds; the input Date is not modified.
	 */
	private static Date addSeconds(Date value, long seconds) {
		return new Date(value.getTime() + Clock.secondsToMillis(seconds));
	}

	/**
	 * With no receivers it falls back to a clear-text signature over SHA-1, and the armored and
	 * integrity flags are not used. Otherwise it stacks the managed stream's layers in this order:
	 * optional armor, raw, public-key encryption for every receiver, then compression. Inside sits
	 * either a one-pass signed literal or a plain literal when masterKey is null.
	 */
	public static void encryptAndSign(OutputStream out, File inputFile, List<PGPPublicKey> receivers, boolean armored,
			boolean withIntegrityCheck, PGPPrivateKey masterKey, List<String> userIds) throws Exception {
		if (CollectionUtils.isEmpty(receivers)) {
			ClearSign.signClearText(inputFile, out, HashAlgorithmTags.SHA1, masterKey, userIds);
		} else {
			ManagedFileOutputStream managed = new ManagedFileOutputStream();
			try {
				managed.setStream(out);
				if (armored) {
					managed.openArmored();
				}

				managed.openRaw();
				managed.openForRecipients(receivers, withIntegrityCheck);
				managed.openCompressed();

				if (masterKey != null) {
					PGPSignatureGenerator sigGen = createSignatureGenerator(PGPSignature.CANONICAL_TEXT_DOCUMENT,
							HashAlgorithmTags.SHA1, masterKey);

					addSignerUserIds(sigGen, userIds);

					// The one-pass header goes in before the mark, so the literal part can be
					// closed back to the mark later while the compressed and encrypted layers stay
					// open for the final signature.
					PGPOnePassSignature pgpOnePassSignature = sigGen.generateOnePassVersion(false);
					pgpOnePassSignature.encode(managed);
					managed.addMark();
					managed.encryptTo(inputFile);

					OutputStream sigOut = signatureStream(sigGen);
					try {
						// Each chunk of the file goes both into the managed stream's literal layer
						// and into the signature generator, so the file is read only once.
						writeFileTo(inputFile, managed, sigOut);
					} finally {
						sigOut.close();
					}

					managed.closeToMark();
					sigGen.generate().encode(managed);
				} else {
					managed.encryptTo(inputFile);
					managed.saveTo(inputFile);
				}
			} finally {
				managed.close();
			}
		}
	}

	/**
	 * Decrypts a public-key encrypted message and writes its literal data to a file that
	 * fileLocator chooses from the sanitized name. If the first object is not the encrypted data
	 * list, the next one is taken instead; this allows one leading object, such as a marker
	 * packet. A compressed layer is unwrapped once. Signed content is rejected with PGPException.
	 */
	public static void decryptTo(InputStream in, FileLocator fileLocator, PrivateKeyLookup privateKeyLookup)
			throws Exception {
		in = PGPUtil.getDecoderStream(in);

		try {
			PGPObjectFactory pgpF = new PGPObjectFactory(in);
			PGPEncryptedDataList enc;

			Object o = pgpF.nextObject();

			if (o instanceof PGPEncryptedDataList) {
				enc = (PGPEncryptedDataList) o;
			} else {
				enc = (PGPEncryptedDataList) pgpF.nextObject();
			}

			InputStream clear = findDecryptorStream(enc, privateKeyLookup);

			clear = PGPUtil.getDecoderStream(clear);

			o = new PGPObjectFactory(clear).nextObject();

			if (o instanceof PGPCompressedData) {
				PGPCompressedData cData = (PGPCompressedData) o;

				PGPObjectFactory pgpFact = new PGPObjectFactory(cData.getDataStream());

				o = pgpFact.nextObject();
			}

			if (o instanceof PGPLiteralData) {
				PGPLiteralData ld = (PGPLiteralData) o;

				// Only the bare file name stored in the literal packet reaches the locator, so a
				// stored path cannot point it at another folder.
				File dataFile = fileLocator.locate(literalFileName(ld.getFileName()));

				InputStream unc = ld.getInputStream();

				OutputStream fOut = new BufferedOutputStream(new FileOutputStream(dataFile));

				Streams.pipeAll(unc, fOut);

				fOut.close();
			} else if (o instanceof PGPOnePassSignatureList) {
				throw new PGPException("encrypted message contains a signed message - not literal data.");
			} else {
				throw new PGPException("message is not a simple encrypted file - type unknown.");
			}
		} catch (PGPException e) {
			System.err.println(e);
			if (e.getUnderlyingException() != null) {
				e.getUnderlyingException().printStackTrace();
			}
			throw e;
		}
	}

	/**
	 * Turns backslashes into slashes before taking the last path element. For example,
	 * "dir\\sub\\a.txt" gives "a.txt" on any platform; a null name stays null.
	 */
	private static String literalFileName(String name) {
		if (name == null) {
			return null;
		}

		return new File(name.replace('\\', '/')).getName();
	}

	/**
	 * Tries each encrypted-session entry in order until privateKeyLookup returns a key, and
	 * decrypts with the entry that matched. Every id tried goes into the error text. The cast
	 * expects public-key entries only, so a passphrase-based entry would throw ClassCastException.
	 */
	public static InputStream findDecryptorStream(PGPEncryptedDataList enc, PrivateKeyLookup privateKeyLookup)
			throws Exception {
		PGPPublicKeyEncryptedData pbe = null;
		Iterator<?> it = enc.getEncryptedDataObjects();
		PGPPrivateKey sKey = null;
		List<Long> keyIds = CollectionUtils.newArrayList();

		while (sKey == null && it.hasNext()) {
			pbe = (PGPPublicKeyEncryptedData) it.next();
			sKey = privateKeyLookup.findPrivateKey(pbe.getKeyID());
			keyIds.add(pbe.getKeyID());
		}

		if (sKey == null) {
			// Every key id of the message was tried and none had a private key, so the user sees
			// the full list of ids, joined with ", ".
			throw new UserMessageException("Private key not found. " + '(' + formatKeyIds(keyIds) + ')');
		}

		return pbe.getDataStream(new BcPublicKeyDataDecryptorFactory(sKey));
	}

	private static String formatKeyIds(List<Long> keyIds) {
		return StringUtils.join(toKeyIdStrings(keyIds), ", ");
	}

	private static List<String> toKeyIdStrings(List<Long> keyIds) {
		List<String> x = CollectionUtils.newArrayList();
		for (Long id : keyIds) {
			x.add(formatKeyId(id));
		}

		return x;
	}

	/**
	 * A null path gives a null File, and deleteQuietly then does nothing.
	 */
	public static void deleteFileAt(String filePath) {
		File file = fileFromPath(filePath);
		deleteQuietly(file);
	}

	/**
	 * The boolean result of delete is ignored, so a missing or locked file goes unreported.
	 */
	public static void deleteQuietly(File file) {
		if (file != null) {
			file.delete();
		}
	}

	/**
	 * The MIME type of the file's extension, or null when unknown.
	 */
	public static String getMimeType(File file) {
		return FileOpener.getMimeType(file.getName());
	}

	/**
	 * printEmptyLine and logDebugInline print only when the "SystemOut" channel is enabled, while
	 * logDebug prints unless it is explicitly disabled. Under a channel that is neither, only
	 * logDebug writes output.
	 */
	public static void printEmptyLine() {
		if (Track.isEnabled("SystemOut")) {
			System.out.println();
		}
	}

	public static void logDebug(Object message) {
		if (!Track.isDisabled("SystemOut")) {
			System.out.println(message);
		}
	}

	public static void logDebugInline(Object message) {
		if (Track.isEnabled("SystemOut")) {
			System.out.print(message);
		}
	}

	public static PgpKeys getSvcService() {
		return ContextTracker.get(PgpKeys.class);
	}

	/**
	 * Splits the file into armored blocks and imports each one, with no result callback.
	 */
	public static void readPackets(File file) throws Exception {
		readBlockPackets(file, (ResultCallback) null);
	}

	/**
	 * ArmoredBlockReader divides the file into segments, and each segment goes through readSegment
	 * in file order. Results reach resultCallback as each user id is saved.
	 */
	public static void readBlockPackets(File keyFile, ResultCallback resultCallback) throws Exception {
		ArmoredBlockReader reader = new ArmoredBlockReader(keyFile);
		int count = reader.getBlockCount();

		for (int i = 0; i < count; i++) {
			FileSegment segment = reader.getBlock(i);
			readSegment(segment, resultCallback);
		}
	}

	/**
	 * Unlike readPackets(File), this treats the whole file as one segment instead of splitting it
	 * into armored blocks.
	 */
	public static void readPacketsQuietly(File file) throws Exception {
		readPackets(file, (ResultCallback) null);
	}

	public static void readPackets(File file, ResultCallback resultCallback) throws Exception {
		FileSegment segment = new FileSegment(file);

		readSegment(segment, resultCallback);
	}

	/**
	 * Re-splits a packet stream into one file per key block and imports each file. Every top-level
	 * public or secret key packet starts a new file, and the packets after it, such as user ids,
	 * signatures and subkeys, are copied into that file. The previous file is closed and imported
	 * before the next one starts.
	 */
	public static void readSegment(FileSegment segment, ResultCallback resultCallback) throws Exception {
		BCPGInputStream in = openSegment(segment);
		try {
			Iterable<Packet> packetList = packetsOf(in);
			Iterator<Packet> iterator = packetList.iterator();

			BCPGOutputStream out = null;
			File outFile = null;
			for (; iterator.hasNext();) {
				Packet packet = iterator.next();
				logDebug(packet);
				// isInstanceOf compares exact classes, so subkey packets, whose classes extend
				// these two in BC, do not start a new block and stay with their primary key.
				if (isSecretKeyPacket(packet) || isPublicKeyPacket(packet)) {
					if (out != null) {
						out.close();
						importKeyBlock(outFile, resultCallback);
					}

					outFile = newPgpCertificateFile();

					out = openBinaryFile(outFile);
				}

				// A packet that comes before any key packet has no file to go to, so the stream is
				// rejected with UnexpectedException.
				if (out == null) {
					throw new UnexpectedException(packet);
				}

				encodePacket(packet, out);
			}

			// The last block has no following key packet to flush it, so it is closed and imported
			// here. An empty stream imports nothing.
			if (out != null) {
				out.close();
				importKeyBlock(outFile, resultCallback);
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Imports every key ring in one key file inside a single storage transaction. For each ring it
	 * writes a key ring row, one packet row per key and one user id row per self-certified user
	 * id. The success mark is set only when the object stream ends or after the merge branch, so
	 * an exception reaches endTransaction without it.
	 */
	private static void importKeyBlock(File keyFile, ResultCallback resultCallback) throws Exception {
		InputStream keyIn = PGPUtil.getDecoderStream(FileUtils.openInput(keyFile));
		try {
			PGPObjectFactory pgpFactory = new PGPObjectFactory(keyIn);

			StorageTable dao = getStorageDao();
			dao.beginTransaction();
			try {
				while (true) {
					Object obj = pgpFactory.nextObject();
					logImport("importPgp. obj = %s", obj);
					if (obj == null) {
						dao.setTransactionSuccessful();
						break;
					}

					PGPKeyRing keyRing;
					PGPPublicKey primaryKey;
					Iterable<PGPPublicKey> publicKeys;
					boolean isSecRing;
					if (obj instanceof PGPPublicKeyRing) {
						keyRing = (PGPKeyRing) CollectionUtils.cast(obj);
						primaryKey = keyRing.getPublicKey();
						publicKeys = publicKeysOf(keyRing);
						isSecRing = false;
					} else if (obj instanceof PGPSecretKeyRing) {
						keyRing = (PGPKeyRing) CollectionUtils.cast(obj);
						primaryKey = keyRing.getPublicKey();
						publicKeys = publicKeysOf(keyRing);
						isSecRing = true;
					} else {
						throw new UnexpectedException(obj);
					}

					long keyId = primaryKey.getKeyID();
					Date keyCreationTime = primaryKey.getCreationTime();
					Set<String> trustedUserIds = CollectionUtils.newHashSet();

					// There must be at most one stored ring per primary key id; more than one is
					// treated as corrupt state and throws.
					List<KeyRingRecord> rings = getStorageDao().findByKeyId(keyId);
					if (CollectionUtils.size(rings) > 1) {
						throw new UnexpectedException(Integer.valueOf(CollectionUtils.size(rings)));
					}

					KeyRingRecord ring = CollectionUtils.first(rings);
					// A public ring for a key already stored as a secret ring would lose the
					// private material if saved over it. Instead its certifications are copied
					// into the secret ring, that result is written to a new file and imported by a
					// recursive call, and this loop ends.
					if (ring != null && ring.isSecRing && !isSecRing) {
						// A public key ring for a stored secret key only contributes its certifications.
						PGPSecretKeyRing merged = mergeCertifications(readSecretKeyRing(fileFromPath(ring.path)),
								(PGPPublicKeyRing) keyRing);

						File newKeyFile = newPgpCertificateFile();
						writeKeyRing(merged, newKeyFile, true);

						importKeyBlock(newKeyFile, resultCallback);
						dao.setTransactionSuccessful();
						break;
					}

					// saveKeyRing removes any previous ring for this key id and fills
					// trustedUserIds with the user ids that were trusted there, so the trust
					// survives a re-import.
					KeyRingRecord keyRingRecord = saveKeyRing(keyFile, keyId, isSecRing, trustedUserIds);
					if (keyRingRecord != null) {
						List<PacketRecord> publicKeyRecords = CollectionUtils.newArrayList();

						for (PGPPublicKey publicKey : publicKeys) {
							PacketRecord publicKeyRecord = new PacketRecord();
							publicKeyRecord.storageId = keyRingRecord.id;
							publicKeyRecord.keyId = publicKey.getKeyID();
							publicKeyRecord.isEncryptionKey = publicKey.isEncryptionKey();
							publicKeyRecord.isSigningKey = isUsableKey(publicKey);
							publicKeyRecord.date = publicKey.getCreationTime();

							// The primary key's flags come from its user id self-signatures and
							// are read through effectiveFlags. Storing -1, with all bits set, here
							// means no flag test ever rejects the primary key's own row.
							if (publicKey.isMasterKey()) {
								publicKeyRecord.keyFlags = -1;
							} else {
								// A subkey's flags come from its binding signature made by the
								// primary key. Without such a signature, or without hashed
								// subpackets, keyFlags keeps the record's default value.
								PGPSignature s = findSignatureByKeyId(publicKey, keyId);
								if (s != null) {
									PGPSignatureSubpacketVector fv = s.getHashedSubPackets();
									if (fv != null) {
										publicKeyRecord.keyFlags = keyFlagsOf(fv);
									}
								}
							}

							publicKeyRecord.isMasterKey = publicKey.isMasterKey();
							publicKeyRecord.fingerprint = publicKey.getFingerprint();

							publicKeyRecords.add(publicKeyRecord);
						}

						getKeysDao().insert(publicKeyRecords);

						List<String> userIds = getUserIds(primaryKey);
						for (String userId : userIds) {
							// Only the certification issued by the primary key itself counts.
							// Certifications from other keys are ignored, and a user id without a
							// self-certification gets no row.
							List<PGPSignature> signatures = signaturesFor(primaryKey.getSignaturesForID(userId));
							PGPSignature signature = findSignatureByKeyId(signatures, keyId);

							if (signature == null) {
								logWarning("Key-to-user signature not found. Key ID = %s, User ID = %s",
										formatKeyId(keyId), userId);
								continue;
							}

							UserIdRecord signatureRecord = new UserIdRecord();

							PGPSignatureSubpacketVector hashedSubPackets = signature.getHashedSubPackets();
							// Preferences, flags, primary flag and validity come only from the
							// hashed subpackets. Without them the record keeps its defaults,
							// including keyExpirationTime, which isSigningTimeValid reads as no
							// expiry when it is 0.
							if (hashedSubPackets != null) {
								signatureRecord.compressionAlgs = toIntegerList(hashedSubPackets
										.getPreferredCompressionAlgorithms());
								signatureRecord.hashAlgs = toIntegerList(hashedSubPackets
										.getPreferredHashAlgorithms());
								signatureRecord.symmetricAlgs = toIntegerList(hashedSubPackets
										.getPreferredSymmetricAlgorithms());

								signatureRecord.keyFlags = keyFlagsOf(hashedSubPackets);
								signatureRecord.isPrimaryUser = hashedSubPackets.isPrimaryUserID();

								signatureRecord.keyCreationTime = keyCreationTime;
								signatureRecord.keyExpirationTime = hashedSubPackets.getKeyExpirationTime();
							}

							signatureRecord.storageId = keyRingRecord.id;
							signatureRecord.storageGuid = keyRingRecord.guid;
							signatureRecord.userId = userId;
							signatureRecord.keyId = keyRingRecord.keyId;
							signatureRecord.isSecRing = keyRingRecord.isSecRing;
							signatureRecord.isTrusted = trustedUserIds.contains(userId);
							// Two search keywords for the same key id: formatKeyId's form and the
							// "0x"-prefixed hex form.
							signatureRecord.keyword1 = formatKeyId(keyRingRecord.keyId);
							signatureRecord.keyword2 = "0x" + formatHexLong(keyRingRecord.keyId);

							// Only a secret ring can sign. hasEncryptionUsage, despite its name,
							// tests the sign-data flag together with the key's algorithm.
							if (isSecRing) {
								signatureRecord.canSign = hasEncryptionUsage(signatureRecord, publicKeyRecords);
							} else {
								signatureRecord.canSign = false;
							}

							// canEncrypt is true when selectKey finds any key flagged for
							// encryption whose algorithm can encrypt.
							signatureRecord.canEncrypt = hasKeyFor(signatureRecord, publicKeyRecords);

							signatureRecord.save();

							notifyResult(resultCallback, signatureRecord);
						}
					}
				}
			} finally {
				dao.endTransaction();
			}
		} finally {
			keyIn.close();
		}
	}

	private static void notifyResult(ResultCallback routine, UserIdRecord userIdRecord) {
		if (routine != null) {
			routine.onResult(userIdRecord);
		}
	}

	/**
	 * Reports whether the secret key's algorithm can sign, not whether it belongs to a secret
	 * ring.
	 */
	public static boolean isSecretKeyRingKey(PGPSecretKey key) {
		return key.isSigningKey();
	}

	// RSA general, RSA sign, DSA, ECDSA and ElGamal general: the algorithms able to sign.
	public static boolean isUsableKey(PGPPublicKey key) {
		int alg = key.getAlgorithm();
		return alg == 1 || alg == 3 || alg == 17 || alg == 19 || alg == 20;
	}

	/**
	 * Returns the new key ring row, or null when the stored ring is secret and the incoming one is
	 * public. Before saving, it copies the trusted user ids of the old ring into the caller's set
	 * and deletes that ring. Deleting the old ring removes its rows, its file and its cached
	 * passphrase.
	 */
	private static KeyRingRecord saveKeyRing(File keyFile, long keyId, boolean isSecRing, Set<String> trustedUserIds)
			throws IOException {
		List<KeyRingRecord> rings = getStorageDao().findByKeyId(keyId);
		if (CollectionUtils.size(rings) > 1) {
			throw new UnexpectedException(Integer.valueOf(CollectionUtils.size(rings)));
		}

		KeyRingRecord ring = CollectionUtils.first(rings);
		if (ring != null) {
			if (ring.isSecRing && !isSecRing) {
				logWarning("Can't overwrite SECRET keys with PUB keys. %s", formatKeyId(keyId));
				return null;
			}

			// The ids are the storage rows' ids as text, which is the form that both
			// findByStorageIds and deleteKeys expect.
			List<String> existing = CollectionUtils.map(rings, PgpFilters.idTextAccessor);
			List<UserIdRecord> records = getUserIdDao().findByStorageIds(existing);
			for (UserIdRecord record : records) {
				if (record.isTrusted) {
					trustedUserIds.add(record.userId);
				}
			}

			deleteKeys(existing);
		}

		// path points at the newly written key file. Id and guid are assigned by save and are read
		// by importKeyBlock right after.
		KeyRingRecord record = new KeyRingRecord();
		record.path = keyFile.getPath();
		record.keyId = keyId;
		record.isSecRing = isSecRing;
		record.save();
		return record;
	}

	private static void logWarning(String formatString, Object... args) {
		Track.me("Warning", formatString, args);
	}

	/**
	 * Wraps the numeric id in a one-element list of its decimal text, for example 7 becomes ["7"].
	 */
	public static void deleteKeyById(int keyId) {
		List<String> guids = CollectionUtils.listOf(new String[] { "" + keyId });
		deleteKeys(guids);
	}

	/**
	 * Loads the rows before the transaction deletes them, so their paths and key ids are still
	 * known for the clean-up steps. After the database work, the key files are removed and then
	 * the cached passphrases for those key ids.
	 */
	public static void deleteKeys(List<String> guidsToDelete) {
		StorageTable dao = getStorageDao();
		List<KeyRingRecord> deletedRecords = dao.findByIds(guidsToDelete);
		dao.runInTransaction(new KeyListRefresher(guidsToDelete));

		for (KeyRingRecord x : deletedRecords) {
			deleteFileAt(x.path);
		}

		for (KeyRingRecord x : deletedRecords) {
			removePassphraseForKeyId(x.keyId);
		}
	}

	/**
	 * Copies only the segment's bytes, as its openStream exposes them, into toFile.
	 */
	public static void copyFileSegment(FileSegment segment, File toFile) throws IOException {
		InputStream in = segment.openStream();
		try {
			FileUtils.copyToFile(in, toFile);
		} finally {
			in.close();
		}
	}

	/**
	 * True when some key both has the sign-data flag, read through effectiveFlags, and uses an
	 * algorithm that can sign.
	 */
	private static boolean hasEncryptionUsage(UserIdRecord userId, List<PacketRecord> keys) {
		for (PacketRecord k : keys) {
			int flags = effectiveFlags(k, userId);
			if (hasSigningFlag(flags)) {
				if (k.isSigningKey) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Collects the keys that are flagged to sign data, use a signing algorithm and still hold
	 * private material in ring. It returns the one that masterKeyAccessor accepts, otherwise the
	 * first candidate, and null when there are none.
	 */
	public static PGPSecretKey findSecretKeyFor(UserIdRecord userIdRecord, List<PacketRecord> keys, PGPSecretKeyRing ring) {
		List<PGPSecretKey> secretKeys = CollectionUtils.newArrayList();
		for (PacketRecord k : keys) {
			int flags = effectiveFlags(k, userIdRecord);
			if (hasBits(flags, KeyFlags.SIGN_DATA)) {
				if (k.isSigningKey) {
					PGPSecretKey secretKey = ring.getSecretKey(k.keyId);
					// A secret key stub with empty private material cannot sign, so it is skipped
					// even if its flags allow signing.
					if (!secretKey.isPrivateKeyEmpty()) {
						secretKeys.add(secretKey);
					}
				}
			}
		}

		PGPSecretKey secretKey = firstMatching(secretKeys, PgpFilters.masterKeyAccessor);
		return secretKey;
	}

	/**
	 * Picks the encryption subkey through selectKey from the stored packet rows, then reads the
	 * ring file to get that subkey's PGPPublicKey. It works the same for secret rings and public
	 * rings. When no row qualifies, it throws with the user id and the formatted key id.
	 */
	public static PGPPublicKey getEncryptionKey(UserIdRecord userIdRecord) throws Exception {
		List<PacketRecord> allKeys = getKeysDao().findByStorageId(userIdRecord.storageId);
		PacketRecord k = selectKey(userIdRecord, allKeys);

		if (k == null) {
			throw new RuntimeException("No encryption key was found for specified receiver. "
					+ "UserID: " + userIdRecord.userId + ", KeyID: " + formatKeyId(userIdRecord.keyId));
		}

		KeyRingRecord keyRing = (KeyRingRecord) getStorageDao().findById(userIdRecord.storageId);

		if (keyRing.isSecRing) {
			PGPSecretKeyRing ring = readSecretKeyRing(fileFromPath(keyRing.path));
			return ring.getPublicKey(k.keyId);
		} else {
			PGPPublicKeyRing ring = readPublicKeyRing(fileFromPath(keyRing.path));
			return ring.getPublicKey(k.keyId);
		}
	}

	/**
	 * Keeps the packets whose effective flags ask for encryption and whose algorithm can encrypt.
	 * It prefers the one that isMasterKeyAccessor accepts, otherwise the first, and returns null
	 * when none qualifies.
	 */
	public static PacketRecord selectKey(UserIdRecord userIdRecord, List<PacketRecord> packets) {
		List<PacketRecord> asd = CollectionUtils.newArrayList();
		for (PacketRecord k : packets) {
			int flags = effectiveFlags(k, userIdRecord);
			if (isEncryptionFlagged(flags)) {
				if (k.isEncryptionKey) {
					asd.add(k);
				}
			}
		}

		PacketRecord selectedPacket = firstMatching(asd, PgpFilters.isMasterKeyAccessor);
		return selectedPacket;
	}

	/**
	 * Returns the first element that the predicate accepts, and otherwise the list's first
	 * element. So a non-empty list always gives an element even when nothing matches.
	 */
	private static <T> T firstMatching(List<T> list, Func<T, Boolean> predicate) {
		for (T value : list) {
			if (predicate.apply(value).booleanValue()) {
				return value;
			}
		}

		return CollectionUtils.first(list);
	}

	private static boolean hasKeyFor(UserIdRecord userIdRecord, List<PacketRecord> keys) {
		PacketRecord key = selectKey(userIdRecord, keys);
		return key != null;
	}

	/**
	 * The primary key takes its flags from the user id self-signature, and each subkey from its
	 * own binding signature. The same packet row can therefore give different answers for
	 * different user ids.
	 */
	public static int effectiveFlags(PacketRecord packetRecord, UserIdRecord userIdRecord) {
		return packetRecord.isMasterKey ? userIdRecord.keyFlags : packetRecord.keyFlags;
	}

	private static PGPSignature findSignatureByKeyId(PGPPublicKey publicKey, long keyId) {
		return findSignatureByKeyId(signaturesOf(publicKey), keyId);
	}

	/**
	 * Returns the first signature issued by keyId, or null when there is none.
	 */
	private static PGPSignature findSignatureByKeyId(List<PGPSignature> signatures, long keyId) {
		for (PGPSignature s : signatures) {
			if (s.getKeyID() == keyId) {
				return s;
			}
		}

		return null;
	}

	/**
	 * A missing or empty key-flags subpacket reads as 0 and is stored as -1, with every bit set.
	 * For example, an old key without flags then passes both hasBits(-1, SIGN_DATA) and the
	 * encryption flag tests.
	 */
	private static int keyFlagsOf(PGPSignatureSubpacketVector fv) {
		int f = fv.getKeyFlags();
		if (f == 0) {
			f = -1;
		}

		return f;
	}

	/**
	 * A null preference array becomes an empty list, so the stored preference lists are never
	 * null.
	 */
	private static List<Integer> toIntegerList(int[] ints) {
		List<Integer> list = CollectionUtils.newArrayList();
		if (ints != null) {
			for (int x : ints) {
				list.add(x);
			}
		}

		return list;
	}

	private static List<PGPSignature> signaturesOf(PGPPublicKey publicKey) {
		return signaturesFor(publicKey.getSignatures());
	}

	private static List<PGPSignature> signaturesFor(PGPPublicKey publicKey, String userId) {
		return signaturesFor(publicKey.getSignaturesForID(userId));
	}

	private static List<PGPSignature> signaturesFor(Iterator it) {
		return CollectionUtils.iteratorToList(it);
	}

	private static List<PGPUserAttributeSubpacketVector> userAttributesOf(PGPPublicKey publicKey) {
		return CollectionUtils.iteratorToList(publicKey.getUserAttributes());
	}

	public static Iterable<PGPSecretKey> secretKeysOf(PGPSecretKeyRing ring) {
		return CollectionUtils.iterable(ring.getSecretKeys());
	}

	public static Iterable<PGPPublicKey> publicKeysOf(PGPKeyRing ring) {
		return CollectionUtils.iterable(ring.getPublicKeys());
	}

	/**
	 * Collects the public half of every key in the secret ring, in ring order.
	 */
	public static List<PGPPublicKey> publicKeysOfSecret(PGPSecretKeyRing secRing) {
		List<PGPPublicKey> keys = CollectionUtils.newArrayList();
		Iterable<PGPSecretKey> secretKeys = secretKeysOf(secRing);

		for (PGPSecretKey key : secretKeys) {
			keys.add(key.getPublicKey());
		}

		return keys;
	}

	public static FileOutputStream openFileOutput(File file) throws FileNotFoundException {
		return new FileOutputStream(file);
	}

	public static FileInputStream openFileInput(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}

	/**
	 * Reads through the armor of an armored stream; a binary stream is read as it is.
	 */
	public static InputStream applyFilter(InputStream in) throws IOException {
		return PGPUtil.getDecoderStream(in);
	}

	public static InputStream applyFilterQuietly(InputStream in) {
		try {
			return applyFilter(in);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * BC's File overload takes the literal packet's name and modification time from the file
	 * itself.
	 */
	public static OutputStream openLiteral(OutputStream out, File file) throws IOException {
		PGPLiteralDataGenerator literalGen = new PGPLiteralDataGenerator();
		return literalGen.open(out, PGPLiteralDataGenerator.BINARY, file);
	}

	public static ArmoredOutputStream openArmored(OutputStream out) throws IOException {
		return new ArmoredOutputStream(out);
	}

	public static InputStream openArmoredInput(InputStream in) throws IOException {
		return new ArmoredInputStream(in);
	}

	/**
	 * Encrypts with CAST5 and, when asked, an integrity packet. Each receiver gets its own
	 * session-key packet, so any one of them can decrypt. The buffer makes BC write partial-length
	 * packets, so the total length does not need to be known in advance.
	 */
	public static OutputStream openEncrypted(OutputStream out, List<PGPPublicKey> receivers, boolean withIntegrityCheck)
			throws IOException, PGPException {
		int symmetricEncryptionAlgorithm = SymmetricKeyAlgorithmTags.CAST5;
		BcPGPDataEncryptorBuilder encryptorBuilder = new BcPGPDataEncryptorBuilder(symmetricEncryptionAlgorithm);
		encryptorBuilder.setWithIntegrityPacket(withIntegrityCheck);
		encryptorBuilder.setSecureRandom(new SecureRandom());

		PGPEncryptedDataGenerator cPk = new PGPEncryptedDataGenerator(encryptorBuilder);

		for (PGPPublicKey receiver : receivers) {
			BcPublicKeyKeyEncryptionMethodGenerator keyMethodGenerator = new BcPublicKeyKeyEncryptionMethodGenerator(
					receiver);
			cPk.addMethod(keyMethodGenerator);
		}

		return cPk.open(out, new byte[BUFFER_SIZE]);
	}

	/**
	 * Closing the literal stream ends the literal packet but leaves out open.
	 */
	public static void writeLiteralFile(File file, OutputStream out) throws IOException {
		OutputStream literalOut = openLiteral(out, file);
		try {
			FileUtils.copyFileTo(file, literalOut);
		} finally {
			literalOut.close();
		}
	}

	private static OutputStream openOutputFile(File keyFile, boolean armored) throws FileNotFoundException {
		return armored ? openArmoredFile(keyFile) : openBinaryFile(keyFile);
	}

	/**
	 * Stacks armor over a BCPG stream over the file. The caller owns the returned stream and must
	 * close it to finish the armor.
	 */
	private static ArmoredOutputStream openArmoredFile(File keyFile) throws FileNotFoundException {
		FileOutputStream bOut = new FileOutputStream(keyFile);
		BCPGOutputStream out = new BCPGOutputStream(bOut);
		ArmoredOutputStream aOut = new ArmoredOutputStream(out);
		return aOut;
	}

	private static BCPGOutputStream openBinaryFile(File keyFile) throws FileNotFoundException {
		FileOutputStream bOut = new FileOutputStream(keyFile);
		BCPGOutputStream out = toBcpgOutput(bOut);
		return out;
	}

	public static BCPGOutputStream toBcpgOutput(OutputStream out) {
		return new BCPGOutputStream(out);
	}

	/**
	 * Reuses a stream that is already a BCPGInputStream instead of wrapping it a second time.
	 */
	public static BCPGInputStream toBcpgInput(InputStream in) {
		return in instanceof BCPGInputStream ? (BCPGInputStream) in : new BCPGInputStream(in);
	}

	public static OutputStream openCompressed(OutputStream out) throws IOException {
		PGPCompressedDataGenerator compressedGen = new PGPCompressedDataGenerator(PGPCompressedData.ZLIB);
		OutputStream compressedOut = compressedGen.open(out);
		return compressedOut;
	}

	/**
	 * Reads the file once and writes each chunk to every stream in the order given.
	 */
	public static void writeFileTo(File inputFile, OutputStream... streams) throws IOException {
		List<OutputStream> x = CollectionUtils.arrayToList(streams);
		writeFileTo(inputFile, x);
	}

	public static void writeFileTo(File inputFile, List<OutputStream> streams) throws IOException {
		FileInputStream in = openFileInput(inputFile);
		try {
			copyTo(in, streams);
		} finally {
			in.close();
		}
	}

	private static void copyTo(InputStream in, OutputStream... streams) throws IOException {
		copyTo(in, CollectionUtils.arrayToList(streams));
	}

	/**
	 * Each chunk read, up to BUFFER_SIZE bytes, goes to every stream in list order. The streams
	 * are neither flushed nor closed here.
	 */
	private static void copyTo(InputStream in, List<OutputStream> streams) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		int len;
		while ((len = in.read(buf)) != -1) {
			for (OutputStream out : streams) {
				out.write(buf, 0, len);
			}
		}
	}

	private static OutputStream signatureStream(PGPSignature signature) {
		return new SignatureOutputStream(signature);
	}

	/**
	 * If building one stream fails, the streams already made are closed. Any failure while closing
	 * is only logged, so the original exception is the one that is rethrown.
	 */
	public static List<OutputStream> generatorStreams(List<PGPSignatureGenerator> generators) {
		List<OutputStream> documentStreams = CollectionUtils.newArrayList();
		try {
			for (PGPSignatureGenerator sigGen : generators) {
				OutputStream documentStream = signatureStream(sigGen);
				documentStreams.add(documentStream);
			}

			return documentStreams;
		} catch (RuntimeException e) {
			try {
				closeAll(documentStreams);
			} catch (RuntimeException e2) {
				Track.it(e2);
			}

			throw e;
		}
	}

	public static OutputStream signatureStream(PGPSignatureGenerator signatureGenerator) {
		return new SignatureGeneratorOutputStream(signatureGenerator);
	}

	private static OutputStream digestStream(MessageDigest digest) {
		return new DigestOutputStream(digest);
	}

	/**
	 * Must run before content is fed to the signature's verification stream, because it binds the
	 * signature to the signer's public key.
	 */
	public static void initVerifier(PGPSignature signature, PGPPublicKey signerKey) throws PGPException {
		signature.init(new BcPGPContentVerifierBuilderProvider(), signerKey);
	}

	/**
	 * Like the certificate files, it gets a GUID name inside the tmp folder and only its parent is
	 * created.
	 */
	public static File newTmpFile() {
		File file = new File(tmpDirectory(), CollectionUtils.newGuid());
		CollectionUtils.ensureParentExists(file);
		return file;
	}

	/**
	 * Makes a trust anchor from the first certificate of every file whose extension is ".cer", in
	 * any letter case, with no name constraints. Other files are ignored.
	 */
	public static Set<TrustAnchor> loadTrustAnchors(File directory) throws Exception {
		Set<TrustAnchor> anchors = CollectionUtils.newHashSet();
		List<File> files = CollectionUtils.listFiles(directory);
		for (File f : files) {
			boolean isCer = StringUtils.equalsIgnoreCase(FileNames.getExtension(f.getName()), ".cer");
			if (isCer) {
				TrustAnchor anchor = new TrustAnchor(readX509Certificate(f), null);
				anchors.add(anchor);
			}
		}
		return anchors;
	}

	/**
	 * Accepts ".cer" and ".crt" after lowercasing the extension. Only the first certificate of
	 * each file is read.
	 */
	public static List<X509Certificate> readCertificates(List<File> files) throws Exception {
		List<X509Certificate> certificates = CollectionUtils.newArrayList();
		for (File file : files) {
			String name = CollectionUtils.lowerCase(FileNames.getExtension(file.getName()));

			boolean isX509 = CollectionUtils.eq(name, ".cer") || CollectionUtils.eq(name, ".crt");
			if (!isX509) {
				continue;
			}

			X509Certificate certificate = readX509Certificate(file);
			certificates.add(certificate);
		}
		return certificates;
	}

	public static List<X509Certificate> readCertificatesFrom(File rootCertsDir) throws Exception {
		List<File> files = CollectionUtils.listFiles(rootCertsDir);
		return readCertificates(files);
	}

	/**
	 * Builds a CMS signed-data stream with one signer per entry. The digest algorithm name comes
	 * from signer.alias for RSA keys and from signer.label for DSA keys; any other key type
	 * throws. The armored flag goes to BC as its encapsulate argument, so true embeds the file in
	 * the output and false makes a detached signature. The result lists the digest names used.
	 */
	public static MSG_SmimeSignOutput signSmime(File inputFile, OutputStream out, List<KeyEntry> signers,
			boolean armored) throws Exception {
		CMSSignedDataStreamGenerator sigGen = new CMSSignedDataStreamGenerator();

		if (includeCertificates) {
			List<X509Certificate> certs = CollectionUtils.newArrayList();
			for (KeyEntry signer : signers) {
				certs.add(signer.certificate);
			}

			JcaCertStore certStore = new JcaCertStore(certs);
			sigGen.addCertificates(certStore);
		}

		List<SignerInfoGenerator> infoGens = CollectionUtils.newArrayList();
		for (KeyEntry signer : signers) {

			String keyAlgo = signer.privateKey.getAlgorithm();
			String digestAlgo;
			if (CollectionUtils.eq(keyAlgo, "RSA")) {
				digestAlgo = SignatureAlgorithmNames.oidToAlgorithmName(signer.alias);
			} else if (CollectionUtils.eq(keyAlgo, "DSA")) {
				digestAlgo = SignatureAlgorithmNames.oidToAlgorithmName(signer.label);
			} else {
				throw new UnexpectedException(keyAlgo);
			}

			ContentSigner sigGenerator = new JcaContentSignerBuilder(digestAlgo).build(signer.privateKey);

			DigestCalculatorProvider digestCalculatorProvider = digestProviderBuilder().build();
			JcaSignerInfoGeneratorBuilder signerInfoGeneratorBuilder = new JcaSignerInfoGeneratorBuilder(
					digestCalculatorProvider);

			SignerInfoGenerator signerInfoGenerator;

			// IssuerAndSerialNumber names the signer by the certificate's issuer and serial.
			// KeyIdentifier uses the subject key identifier bytes when the certificate has them.
			if (signerIdentifierType == SignerIdType.IssuerAndSerialNumber) {
				signerInfoGenerator = signerInfoGeneratorBuilder.build(sigGenerator, signer.certificate);
			} else if (signerIdentifierType == SignerIdType.KeyIdentifier) {
				byte[] keyIdentifier = getSubjectKeyIdentifierBytes(signer.certificate);
				if (CollectionUtils.hasBytes(keyIdentifier)) {
					signerInfoGenerator = signerInfoGeneratorBuilder.build(sigGenerator, keyIdentifier);
				} else {
					signerInfoGenerator = signerInfoGeneratorBuilder.build(sigGenerator, signer.certificate);
				}
			} else {
				throw new UnexpectedException(signerIdentifierType);
			}

			infoGens.add(signerInfoGenerator);
		}

		for (SignerInfoGenerator signerInfoGenerator : infoGens) {
			sigGen.addSignerInfoGenerator(signerInfoGenerator);
		}

		// The file is streamed through the generator, and closing the stream in writeFileAndClose
		// writes the signer infos.
		OutputStream sigOut = sigGen.open(out, armored);
		writeFileAndClose(inputFile, sigOut);

		MSG_SmimeSignOutput o = new MSG_SmimeSignOutput();
		o.signedOutput = SignerDigestNames.joinDigestNames(infoGens);
		return o;
	}

	/**
	 * Encrypts for every receiver certificate with key transport, and algo selects the content
	 * cipher. Any one receiver's private key can open the result.
	 */
	public static void encryptSmime(File inputFile, OutputStream out, List<X509Certificate> receivers,
			ASN1ObjectIdentifier algo) throws Exception {
		OutputEncryptor encryptor = cmsEncryptorBuilder(algo).build();
		CMSEnvelopedDataStreamGenerator envGen = new CMSEnvelopedDataStreamGenerator();

		for (X509Certificate receiver : receivers) {
			envGen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(receiver));
		}

		OutputStream encOut = envGen.open(out, encryptor);
		writeFileAndClose(inputFile, encOut);
	}

	/**
	 * Writes a CMS compressed-data structure using zlib.
	 */
	public static void compressSmime(File inputFile, OutputStream out) throws Exception {
		CMSCompressedDataStreamGenerator gen = new CMSCompressedDataStreamGenerator();
		OutputStream encOut = gen.open(out, new ZlibCompressor());
		writeFileAndClose(inputFile, encOut);
	}

	/**
	 * Closing the CMS stream is what completes the structure, so it happens in finally even when
	 * the copy fails.
	 */
	private static void writeFileAndClose(File inputFile, OutputStream out) throws IOException {
		try {
			FileUtils.copyFileTo(inputFile, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Issues an X.509 v3 certificate for pair's public key, signed with signaturePair's private
	 * key using SHA256withRSA, so the signing key must be RSA. It is valid from now for 100 days,
	 * which is 8,640,000,000 ms. It is marked as a CA with a critical basic-constraints extension
	 * and carries subject and authority key identifiers. An empty provider uses the JCA default.
	 */
	static X509Certificate createCertificate(String provider, KeyPair pair, String subjectDN, KeyPair signaturePair,
			String issuerDN) throws Exception {
		PublicKey entityPubKey = pair.getPublic();
		PrivateKey signaturePrivKey = signaturePair.getPrivate();
		PublicKey signaturePubKey = signaturePair.getPublic();

		JcaX509ExtensionUtils extensionUtils = new JcaX509ExtensionUtils();

		X509v3CertificateBuilder certGen = new JcaX509v3CertificateBuilder(new X500Name(issuerDN),
				BigInteger.valueOf(serialCounter++), new Date(System.currentTimeMillis()), new Date(
						System.currentTimeMillis() + 100L * 24 * 60 * 60 * 1000), new X500Name(subjectDN),
				entityPubKey);

		certGen.addExtension(Extension.subjectKeyIdentifier, false,
				extensionUtils.createSubjectKeyIdentifier(entityPubKey));

		certGen.addExtension(Extension.authorityKeyIdentifier, false,
				extensionUtils.createAuthorityKeyIdentifier(signaturePubKey));

		certGen.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));

		JcaX509CertificateConverter converter = new JcaX509CertificateConverter();
		applyProvider(converter, provider);
		JcaContentSignerBuilder signerBuilder = new JcaContentSignerBuilder("SHA256withRSA");
		applyProvider(signerBuilder, provider);
		ContentSigner signer = signerBuilder.build(signaturePrivKey);

		X509Certificate cert = converter.getCertificate(certGen.build(signer));
		return cert;
	}

	private static void applyProvider(JcaContentSignerBuilder builder, String provider) {
		if (CollectionUtils.isNotEmpty(provider)) {
			builder.setProvider(provider);
		}
	}

	private static void applyProvider(JcaX509CertificateConverter converter, String provider) {
		if (CollectionUtils.isNotEmpty(provider)) {
			converter.setProvider(provider);
		}
	}

	/**
	 * Copies a whole PKCS#12 or certificate file to a new GUID-named file in the S/MIME
	 * certificate folder.
	 */
	public static File copyCertificateFile(File inputFile) throws IOException {
		File file = newSmimeCertificateFile();
		FileUtils.copyFile(inputFile, file);
		return file;
	}

	public static File writeCertificateFile(X509Certificate cert) throws CertificateEncodingException, IOException {
		File file = newSmimeCertificateFile();
		writeCertificate(cert, file);
		return file;
	}

	public static File writeBytesToCertFile(byte[] encoded) throws IOException {
		File file = newSmimeCertificateFile();
		FileUtils.writeBytesToFile(encoded, file);
		return file;
	}

	public static void dumpCertificate(X509Certificate certificate) throws Exception {
		CertificateDumper dumper = new CertificateDumper();
		dumper.dumpCertificate(certificate);
	}

	/**
	 * Reads one ASN.1 object from encoded and interprets it as the to-be-signed part of a
	 * certificate.
	 */
	public static TBSCertificate parseTbsCertificate(byte[] encoded) throws IOException {
		ASN1InputStream inputStream = new ASN1InputStream(new ByteArrayInputStream(encoded));
		try {
			ASN1Primitive object = inputStream.readObject();
			return TBSCertificate.getInstance(object);
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Returns results through the one-element arrays key and certificates. The same password opens
	 * both the store and its keys. With several key entries, the last alias enumerated wins, and
	 * both slots stay unset when the store has no key entry.
	 */
	public static void loadPkcs12Key(String provider, File fileUri, String password, PrivateKey[] key,
			X509Certificate[] certificates) throws Exception {
		char[] passw = StringUtils.toChars(password);

		InputStream in = openFileInput(fileUri);
		try {
			KeyStore ks = KeyStore.getInstance(PKCS12_TYPE, provider);

			ks.load(in, passw);

			Enumeration<String> e = ks.aliases();
			while (e.hasMoreElements()) {
				String alias = e.nextElement();
				if (ks.isKeyEntry(alias)) {
					key[0] = (PrivateKey) CollectionUtils.cast(ks.getKey(alias, passw));
					certificates[0] = (X509Certificate) CollectionUtils.cast(ks.getCertificate(alias));
				}
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Returns the first certificate in the file. Read errors arrive as RuntimeException from
	 * readX509Certificates.
	 */
	public static X509Certificate readX509Certificate(File file) throws CertificateException, IOException {
		return CollectionUtils.first(readX509Certificates(file));
	}

	/**
	 * Reads every certificate in the file, DER or PEM as BC's factory accepts them. Every failure,
	 * including a missing file, is wrapped in RuntimeException.
	 */
	public static List<X509Certificate> readX509Certificates(File file) {
		try {
			InputStream in = openFileInput(file);
			try {
				CertificateFactory cf = CertificateFactory.getInstance("X.509", "BC");
				Collection<?> certs = cf.generateCertificates(in);
				return CollectionUtils.toList(certs);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Finds the first key-transport recipient whose serial number matches a stored key, loads that
	 * key from its PKCS#12 file, and writes the decrypted content to out. Recipients of other
	 * kinds throw "Not implemented" as soon as they are met. The match uses the serial number
	 * alone, without the issuer.
	 */
	public static void decryptSmime(String provider, File inputFile, OutputStream out, KeyLookup keyLookup)
			throws FileNotFoundException, CMSException, IOException, Exception {
		RecipientInformation recipient = null;
		FileInputStream inputStream = openFileInput(inputFile);
		try {
			CMSEnvelopedDataParser p = new CMSEnvelopedDataParser(inputStream);
			KeyRecord keyRecord = null;

			for (Iterator it = p.getRecipientInfos().getRecipients().iterator(); it.hasNext();) {
				recipient = (RecipientInformation) it.next();

				RecipientId rid = recipient.getRID();

				if (rid.getType() == RecipientId.kek) {
					throw new RuntimeException("Not implemented");
				} else if (rid.getType() == RecipientId.keyAgree) {
					throw new RuntimeException("Not implemented");
				} else if (rid.getType() == RecipientId.keyTrans) {
					keyRecord = keyLookup.findKey(((KeyTransRecipientId) rid).getSerialNumber());

					if (keyRecord != null) {
						break;
					}
				} else {
					throw new UnexpectedException(Integer.valueOf(rid.getType()));
				}
			}

			// No recipient matched a stored key that has a private part, so the user gets a
			// readable message instead of a parser error.
			if (keyRecord == null) {
				throw new UserMessageException("Recipient certificate (with private key) not found.");
			}

			KeyTransRecipientInformation ktr = (KeyTransRecipientInformation) recipient;
			String asd = getAlgorithmName(p.getContentEncryptionAlgorithm());
			Track.me("SystemOut", "ContentEncAlg: " + asd + " (" + SignatureAlgorithmNames.oidToAlgorithmName(asd)
					+ ")");

			File keyFile = new File(keyRecord.privPath);
			String pass = getPassphraseFor(keyRecord);
			PrivateKey[] k = new PrivateKey[1];
			loadPkcs12Key(provider, keyFile, pass, k, new X509Certificate[1]);

			if (k[0] == null) {
				throw new UnexpectedException("No private key was found.");
			}

			// The passphrase is cached only after the key loaded, so a wrong one is never
			// remembered.
			cachePassphrase(keyRecord, pass);

			CMSTypedStream recData = recipient.getContentStream(new JceKeyTransEnvelopedRecipient(k[0]));

			ASN1ObjectIdentifier type = recData.getContentType();
			// Only plain data content is written out; any nested type, such as signed data,
			// throws.
			if (ContentInfo.data.equals(type)) {
				InputStream recStream = recData.getContentStream();
				FileUtils.copyStream(recStream, out);
			} else {
				throw new RuntimeException("Not implemented: " + type);
			}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Imports every alias of a PKCS#12 file that carries at least one email address. The result
	 * counts imported aliases in first and skipped ones in second; for example, three aliases with
	 * one lacking an email give first 2 and second 1. Each imported alias gets its own certificate
	 * file, its own copy of the PKCS#12 file, a USER record and a cached password.
	 */
	public static IntPair importPfx(File file, String password) throws Exception {
		logImport("importPfx(%s)", formatPath(file));

		IntPair res = new IntPair();

		InputStream in = openFileInput(file);
		try {

			KeyStore keyStore = KeyStore.getInstance(PKCS12_TYPE, PROVIDER_NAME);
			keyStore.load(in, password.toCharArray());

			List<String> aliases = CollectionUtils.enumerationToList(keyStore.aliases());
			for (String alias : aliases) {
				X509Certificate cert = (X509Certificate) CollectionUtils.cast(keyStore.getCertificate(alias));

				List<String> emails = getEmailAddresses(cert);

				logImport("emails.size = %s, subjectDN = %s", Integer.valueOf(CollectionUtils.size(emails)),
						cert.getSubjectDN());

				if (CollectionUtils.isEmpty(emails)) {
					res.second++;
					continue;
				}

				File certFile = writeCertificateFile(cert);
				File pfxCopy = copyCertificateFile(file);
				CertificateInfoFactory certificateInfoFactory = new CertificateInfoFactory(cert, certFile, pfxCopy);
				KeyRecord keyRecord = certificateInfoFactory.build(KeySource.USER);
				cachePassphrase(keyRecord, password);

				res.first++;
			}

			logImport("Imported = %s, skipped = %s", Integer.valueOf(res.first), Integer.valueOf(res.second));
			return res;
		} finally {
			in.close();
		}
	}

	/**
	 * Stores every certificate of the file as its own file and record, all with the given origin.
	 */
	public static void importCer(File file, KeySource origin) throws Exception {
		logImport("importCer. origin = %s, file = %s", origin, formatPath(file));
		List<X509Certificate> certificates = readX509Certificates(file);
		logImport("importCer. X509 certificates count = %s", Integer.valueOf(CollectionUtils.size(certificates)));
		for (X509Certificate certificate : certificates) {
			File certificateFile = newSmimeCertificateFile();
			writeCertificate(certificate, certificateFile);
			new CertificateInfoFactory(certificate, certificateFile, null).build(origin);
		}
	}

	public static void importPem(File file, KeySource origin) throws Exception {
		logImport("importPem. origin = %s, file = %s", origin, formatPath(file));
		List<X509CertificateHolder> certificates = CollectionUtils.newArrayList();
		PEMParser parser = openPemParser(file);
		try {
			while (true) {
				Object pemObject = parser.readObject();
				if (pemObject == null) {
					break;
				}

				if (pemObject instanceof X509CertificateHolder) {
					certificates.add((X509CertificateHolder) pemObject);
				} else {
					Track.me("Warning", "[PEM] Unsupported entity: %s", pemObject.getClass());
				}
			}
		} finally {
			parser.close();
		}

		logImport("importCer. X509 certificates count = %s", Integer.valueOf(CollectionUtils.size(certificates)));
		importHolders(certificates, origin);
	}

	/**
	 * The reader uses the platform default charset, which is enough for the ASCII text of PEM
	 * files.
	 */
	private static PEMParser openPemParser(File file) throws FileNotFoundException {
		InputStream in = FileUtils.openInput(file);
		InputStreamReader reader = new InputStreamReader(in);
		return new PEMParser(reader);
	}

	/**
	 * Always returns a new empty list.
	 */
	public static List<X509Certificate> emptyChainFor(X509Certificate rootCertificate) {
		List<X509Certificate> chain = CollectionUtils.newArrayList();
		hasNoIssuer(rootCertificate);
		return chain;
	}

	/**
	 * Walks up from cert to a trust anchor and returns the CertPath plus a parallel list of
	 * Booleans. Each Boolean says whether that certificate came from extraStores; the first one,
	 * for cert itself, is always true. Each step first checks whether an anchor signed the current
	 * certificate. Otherwise it looks up the issuer by subject name and authority key id in
	 * certStores and then extraStores. The walk stops when an anchor matches or no new issuer is
	 * found.
	 */
	public static Object[] buildCertPath(X509Certificate cert, Set anchors, List certStores, List extraStores)
			throws GeneralSecurityException {
		Set path = new LinkedHashSet<X509Certificate>();
		List extraCerts = new ArrayList();

		path.add(cert);
		extraCerts.add(Boolean.valueOf(true));
		X509Certificate sub = null;
		boolean trustedCert = false;
		X509Certificate cur = cert;
		// path is a LinkedHashSet, so it keeps the order of the chain, and findIssuer skips
		// certificates already in it; that stops the walk from looping on a cycle.
		while (cur != null && !trustedCert) {
			for (TrustAnchor anchor : (Set<TrustAnchor>) anchors) {
				X509Certificate anchorCert = anchor.getTrustedCert();
				if (anchorCert != null) {
					// The anchor counts only when its subject equals the current issuer and its
					// key verifies the current certificate. A failed verify moves on to the next
					// anchor.
					if (!anchorCert.getSubjectX500Principal().equals(cur.getIssuerX500Principal())) {
						continue;
					}

					try {
						cur.verify(anchorCert.getPublicKey(), "BC");
						sub = anchorCert;
						trustedCert = true;
					} catch (Exception e) {
						continue;
					}
				} else {
					// Anchors without a certificate are matched by CA name text against the
					// issuer's RFC 2253 name string and checked with the stored CA key.
					if (!anchor.getCAName().equals(cur.getIssuerX500Principal().getName())) {
						continue;
					}

					try {
						cur.verify(anchor.getCAPublicKey(), "BC");
						trustedCert = true;
					} catch (Exception e) {
						continue;
					}
				}

				break;
			}

			if (!trustedCert) {
				X509CertSelector sel = new X509CertSelector();
				sel.setSubject(cur.getIssuerX500Principal());
				setSubjectKeyId(sel, cur);
				cur = findIssuer(certStores, sel, path);

				boolean fromExtra;
				if (cur == null && extraStores != null) {
					cur = findIssuer(extraStores, sel, path);
					fromExtra = true;
				} else {
					fromExtra = false;
				}

				if (cur != null) {
					path.add(cur);
					extraCerts.add(Boolean.valueOf(fromExtra));
				}
			}
		}

		if (trustedCert) {
			// A self-issued anchor certificate is appended as the path's root. Otherwise the code
			// looks for a self-issued certificate named after the current issuer and appends it
			// only if its key verifies the current certificate.
			if (sub != null && sub.getSubjectX500Principal().equals(sub.getIssuerX500Principal())) {
				path.add(sub);
				extraCerts.add(Boolean.valueOf(false));
			} else {
				X509CertSelector sel = new X509CertSelector();
				try {
					sel.setSubject(cur.getIssuerX500Principal().getEncoded());
					sel.setIssuer(cur.getIssuerX500Principal().getEncoded());
				} catch (IOException e) {
					throw new IllegalStateException(e.toString());
				}
				X509Certificate altcur = findIssuer(certStores, sel, path);

				boolean fromExtra;
				if (altcur == null && extraStores != null) {
					altcur = findIssuer(extraStores, sel, path);
					fromExtra = true;
				} else {
					fromExtra = false;
				}

				if (altcur != null) {
					try {
						cur.verify(altcur.getPublicKey(), "BC");
						path.add(altcur);
						extraCerts.add(Boolean.valueOf(fromExtra));
					} catch (GeneralSecurityException e) {
						// ignore
					}
				}
			}
		}

		CertificateFactory fact = CertificateFactory.getInstance("X.509", "BC");
		CertPath certPath = fact.generateCertPath(new ArrayList(path));
		return new Object[] { certPath, extraCerts };
	}

	/**
	 * Copies the key identifier from the certificate's authority key identifier into the selector
	 * as the wanted subject key identifier. X509CertSelector expects that value as a DER-encoded
	 * OCTET STRING, hence the wrapping. Without the extension or key id, the selector matches on
	 * the subject name alone.
	 */
	private static void setSubjectKeyId(X509CertSelector sel, X509Certificate cert) {
		byte[] ext = cert.getExtensionValue(X509Extensions.AuthorityKeyIdentifier.getId());
		if (ext != null) {
			AuthorityKeyIdentifier akIdBCJ;
			try {
				akIdBCJ = AuthorityKeyIdentifier.getInstance(unwrapExtension(ext));

				if (akIdBCJ.getKeyIdentifier() != null) {
					sel.setSubjectKeyIdentifier(new DEROctetString(akIdBCJ.getKeyIdentifier()).getEncoded("DER"));
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

	}

	/**
	 * getExtensionValue returns the extension wrapped in a DER OCTET STRING, so one read removes
	 * the wrapper and a second read parses the extension's own structure.
	 */
	public static ASN1Primitive unwrapExtension(byte[] ext) throws IOException {
		ASN1OctetString unwrappedAsn1OctetString = (ASN1OctetString) new ASN1InputStream(ext).readObject();
		ASN1InputStream asn1DerInputStream = new ASN1InputStream(unwrappedAsn1OctetString.getOctets());
		return asn1DerInputStream.readObject();
	}

	/**
	 * Returns the first matching certificate that is not already in path, or null.
	 */
	public static X509Certificate findIssuer(List stores, X509CertSelector sel, Set path) throws CertStoreException {
		X509Certificate issuer = null;
		X509Certificate res = null;
		Iterator it = findCertificates(stores, sel).iterator();
		boolean found = false;
		while (it.hasNext() && !found) {
			issuer = (X509Certificate) it.next();
			if (!path.contains(issuer)) {
				res = issuer;
				found = true;
			}
		}

		if (found) {
			return res;
		} else {
			return null;
		}
	}

	/**
	 * Concatenates the matches of all stores in order, so the same certificate may appear more
	 * than once.
	 */
	public static List findCertificates(List<CertStore> certStores, X509CertSelector certSelector)
			throws CertStoreException {
		List certs = new ArrayList();

		for (CertStore store : certStores) {
			certs.addAll(store.getCertificates(certSelector));
		}

		return certs;
	}

	public static void writeCertificate(X509Certificate cert, File file) throws CertificateEncodingException,
			IOException {
		FileUtils.writeBytesToFile(cert.getEncoded(), file);
	}

	/**
	 * Loading with a null password skips the key store integrity check and reads the entries only.
	 */
	public static KeyStore loadBks(File file) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("BKS", "BC");
		InputStream in = openFileInput(file);
		try {
			keyStore.load(in, null);
		} finally {
			in.close();
		}
		return keyStore;
	}

	/**
	 * A BKS key store holding the certificates of the given records, each under its record's guid.
	 */
	public static KeyStore readBksKeyStore(List<KeyRecord> records) {
		try {
			KeyStore keyStore = KeyStore.getInstance("BKS", "BC");
			keyStore.load(null, null);
			for (KeyRecord record : records) {
				keyStore.setCertificateEntry(record.guid, readX509Certificate(fileFromPath(record.pubPath)));
			}
			return keyStore;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Trust is kept per fingerprint, so a record of a certificate that is already trusted starts
	 * trusted.
	 */
	public static void fillKeyRecord(KeyRecord record) {
		record.isTrusted = getCertificatesDao().isTrusted(record.fingerprint);
	}

	/**
	 * Collects trusted-certificate entries that are X.509; key entries and other certificate types
	 * are skipped.
	 */
	public static List<X509Certificate> certificatesIn(KeyStore keyStore) throws KeyStoreException {
		List<X509Certificate> result = CollectionUtils.newArrayList();
		Enumeration<String> aliases = keyStore.aliases();
		while (aliases.hasMoreElements()) {
			String alias = aliases.nextElement();
			if (keyStore.isCertificateEntry(alias)) {
				Certificate certificate = keyStore.getCertificate(alias);

				if (certificate instanceof X509Certificate) {
					X509Certificate x509Certificate = (X509Certificate) certificate;
					result.add(x509Certificate);
				}
			}
		}
		return result;
	}

	public static DigestCalculatorProvider digestProvider() {
		return new BcDigestCalculatorProvider();
	}

	/**
	 * Returns the embedded certificates of a CMS signed-data file that certificateSelector
	 * accepts, as BC holder objects.
	 */
	public static Collection readSignerCertificates(File file) throws FileNotFoundException, CMSException, IOException {
		InputStream in = openFileInput(file);
		try {
			return readSignerCertificates(in);
		} finally {
			in.close();
		}
	}

	public static Collection readSignerCertificates(InputStream in) throws FileNotFoundException, CMSException,
			IOException {
		DigestCalculatorProvider digestCalculatorProvider = digestProvider();
		CMSSignedData all = new CMSSignedData(in);
		Collection certStoreMatch = all.getCertificates().getMatches(certificateSelector);
		return certStoreMatch;
	}

	/**
	 * Below API level 14 the system roots come from the platform's BKS file; from 14 on, the
	 * AndroidCAStore key store is used.
	 */
	public static KeyStore loadSystemKeyStore() throws Exception {
		KeyStore keyStore;
		if (AppConfig.sdkVersion() < 14) {
			keyStore = loadBks(new File("/system/etc/security/cacerts.bks"));
		} else {
			keyStore = KeyStore.getInstance("AndroidCAStore");
			keyStore.load(null, null);
		}
		return keyStore;
	}

	/**
	 * Loads once and keeps the list for the process. Later calls return the same list until
	 * setTrustedCertificates replaces it.
	 */
	public static List<X509Certificate> getTrustedCertificates() throws Exception {
		if (trustedCertificates == null) {
			if (skipSystemCertificates) {
				trustedCertificates = CollectionUtils.emptyList();
			} else {
				KeyStore keyStore = loadSystemKeyStore();
				trustedCertificates = certificatesIn(keyStore);
			}
		}

		return trustedCertificates;
	}

	public static void setTrustedCertificates(List<X509Certificate> trustedCertificates) throws Exception {
		PgpCertificateHelper.trustedCertificates = trustedCertificates;
	}

	/**
	 * Opens the certificate screen for the stored public certificate file, passed as the "Path"
	 * argument.
	 */
	public static void showCertificate(Context context, KeyRecord certificateRecord) {
		Bundle args = new Bundle();
		args.putString("Path", certificateRecord.pubPath);
		CollectionUtils.startActivity(context, CertificateActivity.class, args);
	}

	/**
	 * Copies into an ArrayList so the list can go into the Bundle as Serializable.
	 */
	public static void showCertificates(Context context, List<X509Certificate> certificates) {
		Bundle args = new Bundle();
		args.putSerializable("Certificates", new ArrayList<X509Certificate>(certificates));
		CollectionUtils.startActivity(context, CertificatesListActivity.class, args);
	}

	public static void showKey(Context context, UserIdRecord userIdRecord) {
		Bundle args = new Bundle();
		args.putInt("Id", userIdRecord.id);
		CollectionUtils.startActivity(context, KeyActivity.class, args);
	}

	/**
	 * The signature details travel through the Bundle by way of State and open the same screen
	 * that showKey uses.
	 */
	public static void showSignature(Context context, SignatureInfo signatureInfo) {
		Bundle args = new Bundle();
		SignatureInfo.saveTo(signatureInfo, State.fromBundle(args));
		CollectionUtils.startActivity(context, KeyActivity.class, args);
	}

	public static CertStore createCertStore(X509Certificate... certificates)
			throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		List<X509Certificate> certList = CollectionUtils.arrayToList(certificates);
		return createCollectionStore(certList);
	}

	/**
	 * A "Collection" CertStore that findCertificates and findIssuer can search with selectors.
	 */
	public static CertStore createCollectionStore(List<X509Certificate> certificates)
			throws InvalidAlgorithmParameterException, NoSuchAlgorithmException {
		return CertStore.getInstance("Collection", new CollectionCertStoreParameters(certificates));
	}

	/**
	 * Makes an anchor, without name constraints, from each X.509 trusted-certificate entry of the
	 * key store.
	 */
	public static Set<TrustAnchor> toTrustAnchors(KeyStore keyStore) throws KeyStoreException {
		Set<TrustAnchor> trustAnchors = CollectionUtils.newHashSet();
		addTrustAnchors(trustAnchors, keyStore);

		return trustAnchors;
	}

	public static void addTrustAnchors(Set<TrustAnchor> trustAnchors, KeyStore keyStore) throws KeyStoreException {
		Enumeration<String> aliases = keyStore.aliases();
		while (aliases.hasMoreElements()) {
			String alias = aliases.nextElement();
			if (keyStore.isCertificateEntry(alias)) {
				Certificate certificate = keyStore.getCertificate(alias);

				if (certificate instanceof X509Certificate) {
					X509Certificate x509Certificate = (X509Certificate) certificate;
					trustAnchors.add(toTrustAnchor(x509Certificate));
				}
			}
		}
	}

	public static TrustAnchor toTrustAnchor(X509Certificate rootCertificate) {
		TrustAnchor anchor = new TrustAnchor(rootCertificate, null);
		return anchor;
	}

	public static Set<TrustAnchor> toTrustAnchors(X509Certificate... anchors) {
		return toTrustAnchors(CollectionUtils.arrayToList(anchors));
	}

	public static Set<TrustAnchor> toTrustAnchors(List<X509Certificate> anchors) {
		Set<TrustAnchor> trustAnchors = CollectionUtils.newHashSet();
		for (X509Certificate anchor : anchors) {
			trustAnchors.add(toTrustAnchor(anchor));
		}

		return trustAnchors;
	}

	/**
	 * Builds the path with buildCertPath and logs the review result; nothing is returned or thrown
	 * for an invalid path.
	 */
	public static void reviewCertificate(X509Certificate certificate, Set<TrustAnchor> trustAnchors,
			List<CertStore> certStores, List<CertStore> extraStores) throws GeneralSecurityException,
			InvalidAlgorithmParameterException, CertPathReviewerException {
		Object[] data = buildCertPath(certificate, trustAnchors, certStores, extraStores);
		CertPath certPath = (CertPath) data[0];
		reviewPath(certPath, trustAnchors);
	}

	/**
	 * Logs whether the path is valid, then each error list. List 0 holds errors about the path as
	 * a whole, and list i, for i of 1 or more, belongs to certificate i - 1 of the path, whose
	 * subject and issuer are printed first.
	 */
	public static void reviewPath(CertPath certPath, Set<TrustAnchor> trustAnchors) throws GeneralSecurityException,
			InvalidAlgorithmParameterException, CertPathReviewerException {
		Date date = new Date();

		PKIXCertPathReviewer reviewer = createReviewer(certPath, trustAnchors, date);
		boolean validCertPath = reviewer.isValidCertPath();

		logDebug(Boolean.valueOf(validCertPath));

		List[] notifications = reviewer.getErrors();

		for (int i = 0; i < notifications.length; i++) {
			List value = notifications[i];
			logDebug("--- " + i);
			if (CollectionUtils.hasItems(value)) {
				if (i != 0) {
					X509Certificate certificate = (X509Certificate) certPath.getCertificates().get(i - 1);
					logDebug("subjectDN: " + certificate.getSubjectDN());
					logDebug("issuerDN: " + certificate.getIssuerDN());
					logDebug("");
				}

				for (Object object : value) {
					logDebug(object);
				}
			}
		}

		System.nanoTime();
	}

	/**
	 * Reviews at the given date with revocation checking off, so revoked certificates are not
	 * detected here.
	 */
	public static PKIXCertPathReviewer createReviewer(CertPath certPath, Set<TrustAnchor> trustAnchors, Date date)
			throws InvalidAlgorithmParameterException, CertPathReviewerException {
		PKIXParameters params = new PKIXParameters(trustAnchors);
		params.setRevocationEnabled(false);
		params.setDate(date);
		params.setTrustAnchors(trustAnchors);
		PKIXCertPathReviewer reviewer = new PKIXCertPathReviewer();
		reviewer.init(certPath, params);
		return reviewer;
	}

	public static CertPath buildPath(X509Certificate certificate, Set authorities, List certStores, List extraStores)
			throws GeneralSecurityException {
		Object[] data = buildCertPath(certificate, authorities, certStores, extraStores);
		return (CertPath) data[0];
	}

	public static List<X509Certificate> getCertificatesOf(CertPath certPath) {
		List<X509Certificate> list = (List<X509Certificate>) CollectionUtils.cast(certPath.getCertificates());
		return list;
	}

	/**
	 * Downloads the certificate named by the caIssuers URL of the authority information access
	 * extension into a new S/MIME certificate file. It returns null when there is no such URL, and
	 * the response body is saved whatever the HTTP status.
	 */
	public static File downloadIssuerCertificate(X509Certificate cert) throws Exception {
		String uri = getCaIssuerUrl(cert);
		if (uri == null) {
			return null;
		}

		File file = newSmimeCertificateFile();
		downloadTo(uri, file);
		return file;
	}

	/**
	 * Returns the first caIssuers entry whose location is a URI; entries with other location types
	 * are skipped.
	 */
	public static String getCaIssuerUrl(X509Certificate cert) throws IOException {
		AuthorityInformationAccess aia = getAuthorityInfoAccess(cert);
		if (aia != null) {
			for (AccessDescription e : aia.getAccessDescriptions()) {
				ASN1ObjectIdentifier oid = e.getAccessMethod();
				if (AccessDescription.id_ad_caIssuers.equals(oid)) {
					GeneralName location = e.getAccessLocation();
					if (location.getTagNo() == GeneralName.uniformResourceIdentifier) {
						DERIA5String name = (DERIA5String) location.getName();
						String uri = name.getString();
						return uri;
					}
				}
			}
		}

		return null;
	}

	public static StatusLine downloadTo(String url, File file) throws Exception {
		FileOutputStream out = openFileOutput(file);
		try {
			return downloadTo(url, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Copies the response body to stream and returns the status line. The stream is left open for
	 * the caller, and the client's connections are shut down in every case.
	 */
	public static StatusLine downloadTo(String url, OutputStream stream) throws Exception {
		HttpGet http = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(http);
			InputStream in = response.getEntity().getContent();
			try {
				FileUtils.copyStream(in, stream);
			} finally {
				in.close();
			}
			return response.getStatusLine();
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public static boolean hasNoIssuer(X509Certificate rootCertificate) {
		return false;
	}

	/**
	 * Only compares names; isSelfSigned also checks the signature with the certificate's own key.
	 */
	public static boolean isSelfIssued(X509Certificate rootCertificate) {
		return rootCertificate.getSubjectX500Principal().equals(rootCertificate.getIssuerX500Principal());
	}

	public static boolean isSelfSigned(X509Certificate rootCertificate) {
		if (!isSelfIssued(rootCertificate)) {
			return false;
		}

		return isSignedBy(rootCertificate, rootCertificate);
	}

	/**
	 * Any verification failure, including a wrong key type, is logged and reported as false.
	 */
	public static boolean isSignedBy(X509Certificate certificate, X509Certificate issuer) {
		try {
			certificate.verify(issuer.getPublicKey());
			return true;
		} catch (Exception e) {
			Track.it(e);
			return false;
		}
	}

	public static X509Certificate issuerOf(X509Certificate certificate) {
		return null;
	}

	/**
	 * Collects every certificate in all whose public key verifies rootCertificate's signature,
	 * which means the possible issuers of rootCertificate.
	 */
	public static List<X509Certificate> findSignedBy(X509Certificate rootCertificate, List<X509Certificate> all) {
		List<X509Certificate> selected = CollectionUtils.newArrayList();
		for (X509Certificate other : all) {
			if (isSignedBy(rootCertificate, other)) {
				selected.add(other);
			}
		}
		return selected;
	}

	/**
	 * Returns the first entry whose certificate is valid at date, in list order, or null.
	 */
	public static CertificateEntry findValidEntry(List<CertificateEntry> entries, Date date) {
		for (CertificateEntry info : entries) {
			boolean isValidAt = isValidAt(info.certificate, date);
			if (isValidAt) {
				return info;
			}
		}

		return null;
	}

	public static X509Certificate findValidCertificate(List<X509Certificate> certificates, Date date) {
		for (X509Certificate cert : certificates) {
			boolean isValidAt = isValidAt(cert, date);
			if (isValidAt) {
				return cert;
			}
		}

		return null;
	}

	/**
	 * Valid when date is neither after notAfter nor before notBefore.
	 */
	public static boolean isValidAt(X509Certificate certificate, Date date) {
		if (!Clock.isAfter(date, certificate.getNotAfter())) {
			if (!Clock.isBefore(date, certificate.getNotBefore())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Fetches the issuer from the caIssuers URL. With no URL it returns an empty list, and
	 * otherwise it returns every certificate in the downloaded file.
	 */
	public static List<X509Certificate> getIssuerCertificates(X509Certificate rootCertificate) throws Exception {
		File chainFile = downloadIssuerCertificate(rootCertificate);
		if (chainFile == null) {
			return CollectionUtils.emptyList();
		}

		List<X509Certificate> chain = readX509Certificates(chainFile);
		return chain;
	}

	/**
	 * Keeps the certificates that match every criterion info sets; a null criterion does not
	 * filter. info.publicKey is compared with the certificate's subject key identifier bytes. The
	 * serial number is not compared.
	 */
	public static List<X509Certificate> filterCertificates(List<X509Certificate> certificates, CertificateInfo info) {
		List<X509Certificate> filtered = CollectionUtils.newArrayList();
		for (X509Certificate c : certificates) {
			X500Name subject = JcaX500NameUtil.getSubject(c);
			X500Name issuer = JcaX500NameUtil.getIssuer(c);

			if (info.issuer != null && !CollectionUtils.eq(issuer, info.issuer)) {
				continue;
			}

			if (info.subject != null && !CollectionUtils.eq(subject, info.subject)) {
				continue;
			}

			if (info.publicKey != null
					&& !CollectionUtils.bytesEqual(getSubjectKeyIdentifierBytes(c), info.publicKey)) {
				continue;
			}

			filtered.add(c);
		}

		return filtered;
	}

	/**
	 * Returns null when the certificate has no subject key identifier extension.
	 */
	public static byte[] getSubjectKeyIdentifierBytes(X509Certificate c) {
		SubjectKeyIdentifier keyId = getSubjectKeyId(c);
		byte[] keyIdentifier = keyIdentifierOf(keyId);
		return keyIdentifier;
	}

	public static byte[] getHolderSubjectKeyIdentifierBytes(X509CertificateHolder holder) {
		SubjectKeyIdentifier keyId = getHolderSubjectKeyId(holder);
		byte[] keyIdentifier = keyIdentifierOf(keyId);
		return keyIdentifier;
	}

	public static SubjectKeyIdentifier getHolderSubjectKeyId(X509CertificateHolder holder) {
		SubjectKeyIdentifier keyId = getExtension(holder, Extension.subjectKeyIdentifier, SubjectKeyIdentifier.class);
		return keyId;
	}

	/**
	 * The holder gives the extension value without the OCTET STRING wrapper. Re-encoding it puts
	 * the wrapper back, so both certificate forms can share decodeExtension, which removes it
	 * again.
	 */
	public static <T> T getExtension(X509CertificateHolder certificateHolder, ASN1ObjectIdentifier oid, Class<T> clasz) {
		Extension ext = certificateHolder.getExtension(oid);
		if (ext == null) {
			return null;
		}

		ASN1OctetString extnValue = ext.getExtnValue();
		byte[] data = encodedOf(extnValue);
		return decodeExtension(data, clasz);
	}

	private static byte[] encodedOf(ASN1OctetString extnValue) {
		try {
			return extnValue == null ? null : extnValue.getEncoded();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] keyIdentifierOf(SubjectKeyIdentifier keyId) {
		return keyId == null ? null : keyId.getKeyIdentifier();
	}

	public static void setMonospaceFont(TextView textView) {
		textView.setTypeface(Typeface.MONOSPACE);
	}

	/**
	 * Verifies a detached S/MIME signature over inputFile without saving the encapsulated content.
	 */
	public static MSG_VerifyOutput verifyFile(File inputFile, File signatureFile, String[] userIdFilter, Date date)
			throws Exception {
		return verifyFileWithContent(inputFile, signatureFile, userIdFilter, date, null);
	}

	/**
	 * Writes the encapsulated content of a CMS signed-data file to targetFile; content of any type
	 * other than plain data throws.
	 */
	public static void extractSignedContent(File signatureFile, File targetFile) throws Exception {
		FileInputStream in = openFileInput(signatureFile);
		try {
			CMSSignedData attached = new CMSSignedData(in);
			CMSTypedData dataToWrite = attached.getSignedContent();
			ASN1ObjectIdentifier type = dataToWrite.getContentType();

			if (ContentInfo.data.equals(type)) {
				OutputStream out = FileUtils.openBufferedOutput(targetFile);
				try {
					dataToWrite.write(out);
				} finally {
					out.close();
				}
			} else {
				throw new RuntimeException("Not implemented: " + type);
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Verifies each signer of a CMS signature. A non-null inputFile is the detached content;
	 * otherwise the content is expected inside the signature file. The signer's certificate is
	 * looked up among the attached certificates, then the stored ones. Its signature and chain are
	 * checked, and its email addresses are collected. Signature and chain results are separate
	 * flags, so a valid signature may still be untrusted.
	 */
	public static MSG_VerifyOutput verifyFileWithContent(File inputFile, File signatureFile, String[] userIdFilter,
			Date date, File signatureContentFile) throws Exception {
		MSG_VerifyOutput res = new MSG_VerifyOutput();
		FileInputStream in = openFileInput(signatureFile);
		try {

			CMSSignedData s;
			if (inputFile != null) {
				CMSProcessableFile signedContent = new CMSProcessableFile(inputFile);
				s = new CMSSignedData(signedContent, in);
			} else {
				s = new CMSSignedData(in);
			}

			// The encapsulated content is saved only when a target file is given, and only for
			// plain data.
			if (signatureContentFile != null) {
				CMSTypedData dataToWrite = s.getSignedContent();
				ASN1ObjectIdentifier type = dataToWrite.getContentType();

				if (ContentInfo.data.equals(type)) {
					OutputStream out = FileUtils.openBufferedOutput(signatureContentFile);
					try {
						dataToWrite.write(out);
					} finally {
						out.close();
					}
				} else {
					throw new RuntimeException("Not implemented: " + type);
				}
			}

			CertStore certs = s.getCertificatesAndCRLs("Collection", "BC");
			List<SignerInformation> signers = signersOf(s.getSignerInfos());
			List<X509Certificate> embeddedCerts = certificatesOf(certs);

			// No signers gives an empty list instead of an error, so callers can tell an unsigned
			// structure apart from a failure.
			if (CollectionUtils.isEmpty(signers)) {
				res.signatures = CollectionUtils.newArrayList();
				return res;
			}

			List<X509Certificate> rootCerts = getTrustedCertificates();

			for (int i = 0; i < signers.size(); i++) {
				SignerInformation signer = signers.get(i);
				SignerId signerId = signer.getSID();
				CertificateInfo certificateInfo = toCertificateInfo(signerId);
				// Prefers a certificate valid at date; otherwise the first candidate found, even
				// an expired one, is used.
				CertChainEntry certificateChain = findCertificate(certificateInfo, date, rootCerts, embeddedCerts);

				boolean keyFound;
				String subjectDN;
				boolean validSignature;
				boolean validCert;
				String subjectCert;
				List<String> altNames;
				if (certificateChain == null) {
					keyFound = false;
					subjectDN = null;
					validSignature = false;
					validCert = false;
					subjectCert = null;
					altNames = null;
				} else {
					X509Certificate cert = certificateOf(certificateChain);
					X500Name subject = JcaX500NameUtil.getSubject(cert);
					keyFound = true;
					subjectDN = CollectionUtils.nameToString(subject);
					validSignature = verifySignerInfo(signer, cert);
					// The embedded certificates act as intermediates and the system roots as
					// anchors, both checked at date.
					validCert = isChainValid(cert, embeddedCerts, date);
					subjectCert = getSubjectCn(cert);
					altNames = getCertAltEmails(cert);
				}

				SignatureInfo signatureInfo = new SignatureInfo();
				signatureInfo.isValid = validSignature;
				signatureInfo.isKeyFound = keyFound;
				signatureInfo.isTrusted = validCert;
				signatureInfo.subjectDN = subjectDN;
				signatureInfo.issuer = CollectionUtils.nameToString(signerId.getIssuer());
				signatureInfo.serialNumber = signerId.getSerialNumber();
				signatureInfo.subjectKeyIdentifier = signerId.getSubjectKeyIdentifier();
				signatureInfo.digestAlgOid = signer.getDigestAlgOID();
				signatureInfo.encryptionAlgOid = signer.getEncryptionAlgOID();
				signatureInfo.signingTime = getSignedTime(signer);
				signatureInfo.email = subjectCert;
				signatureInfo.altEmails = altNames;

				res.signatures.add(signatureInfo);
			}
		} finally {
			in.close();
		}

		return res;
	}

	/**
	 * Returns the DER bytes of the signer identifier as a Latin-1 string, which keeps every byte
	 * intact so parseSignerId can rebuild the SignerId.
	 */
	public static String getSignerSid(SignerInformation signer) throws IOException {
		SignerIdentifier aSID = signer.toASN1Structure().getSID();
		byte[] encoded = aSID.getEncoded();
		String sid = new String(encoded, LATIN1_CHARSET);
		return sid;
	}

	/**
	 * Reverses getSignerSid. A tagged identifier holds a subject key identifier, and an untagged
	 * one holds issuer and serial number.
	 */
	public static SignerId parseSignerId(String signature) throws IOException {
		byte[] data = signature.getBytes(LATIN1_CHARSET);
		SignerIdentifier ans1 = parseAs(data, SignerIdentifier.class);
		SignerId signerId;
		if (ans1.isTagged()) {
			ASN1OctetString octets = ASN1OctetString.getInstance(ans1.getId());
			signerId = new SignerId(octets.getOctets());
		} else {
			IssuerAndSerialNumber serial = IssuerAndSerialNumber.getInstance(ans1.getId());
			signerId = new SignerId(serial.getName(), serial.getSerialNumber().getValue());
		}
		return signerId;
	}

	/**
	 * How a stored certificate was found: one fetched from the web is in the web cache.
	 */
	public static CertStatus statusOf(KeySource source) {
		return source == KeySource.WEB ? CertStatus.WebCache : CertStatus.Database;
	}

	/**
	 * Searches the certificates attached to the signature first and then the stored ones, both
	 * filtered by certificateInfo. It returns the first one valid at date. If none is valid it
	 * returns the first candidate seen, and null when there are no candidates.
	 */
	public static CertChainEntry findCertificate(CertificateInfo certificateInfo, Date date,
			List<X509Certificate> rootCertificates, List<X509Certificate> embeddedCerts) {
		List<CertChainEntry> certInfos = CollectionUtils.newArrayList();
		CertificateSource[] sources = new CertificateSource[] {
				new FilteredCertificateSource(CertStatus.Attached, embeddedCerts, certificateInfo),
				new KeyTabCertificateSource(CertStatus.Database, certificateInfo) };

		for (CertificateSource source : sources) {
			List<X509Certificate> certificates = source.getCertificates();
			for (X509Certificate c : certificates) {
				CertChainEntry certInfo = new CertChainEntry(c, source.keyTab);
				boolean isValidAt = isValidAt(c, date);
				if (isValidAt) {
					return certInfo;
				}

				certInfos.add(certInfo);
			}
		}

		return CollectionUtils.first(certInfos);
	}

	/**
	 * True only for a self-signed certificate whose signature verifies and whose signature bytes
	 * equal those of a trusted root. Signature bytes serve as the identity check here.
	 */
	public static boolean isTrustedSelfSigned(X509Certificate certificate) throws Exception {
		List<X509Certificate> rootCertificates = getTrustedCertificates();
		boolean selfSigned = isSelfSigned(certificate);
		if (!selfSigned) {
			return false;
		}

		boolean selfSignatureValid = isSelfSignatureValid(certificate);
		if (!selfSignatureValid) {
			return false;
		}

		for (X509Certificate rootCertificate : rootCertificates) {
			boolean isSame = CollectionUtils.bytesEqual(rootCertificate.getSignature(), certificate.getSignature());
			if (isSame) {
				return true;
			}
		}

		return false;
	}

	private static boolean isSelfSignatureValid(X509Certificate cert) {
		try {
			cert.verify(cert.getPublicKey());
		} catch (Exception e) {
			Track.it(e);
			return false;
		}

		return true;
	}

	/**
	 * Returns the first certificate in the store that matches the signer's id, or null.
	 */
	public static X509Certificate findSignerCertificate(CertStore certificateStore, SignerInformation signer)
			throws CertStoreException {
		SignerId signerId = signer.getSID();
		CertSelector certificateSelector = certSelectorConverter.getCertSelector(signerId);
		List<X509Certificate> certificates = certificatesFor(certificateStore, certificateSelector);
		return CollectionUtils.first(certificates);
	}

	public static List<X509Certificate> certificatesFor(CertStore certificateStore, CertSelector certificateSelector)
			throws CertStoreException {
		Collection<? extends Certificate> collection = certificateStore.getCertificates(certificateSelector);
		return (List<X509Certificate>) CollectionUtils.cast(collection);
	}

	/**
	 * Any verification exception is logged and counted as an invalid signature.
	 */
	private static boolean verifySignerInfo(SignerInformation signer, X509Certificate cert) {
		try {
			return signer.verify(cert.getPublicKey(), PROVIDER_NAME);
		} catch (Exception e) {
			Track.it(e);
			return false;
		}
	}

	/**
	 * Builds the chain with a copy of the trusted roots as anchors and the given certificates as
	 * intermediates, and returns whether CertChainLoader trusts it.
	 */
	private static boolean isChainValid(X509Certificate cert, Collection<X509Certificate> intermediateCerts,
			Date date) throws Exception {

		if (cert == null) {
			return false;
		}

		List<X509Certificate> rootCertificates = CollectionUtils.newArrayList();
		rootCertificates.addAll(getTrustedCertificates());

		CertChainLoader certChainLoader = new CertChainLoader(rootCertificates, intermediateCerts, date);
		certChainLoader.buildChain(cert);
		boolean chainTrusted = certChainLoader.isChainTrusted();
		return chainTrusted;
	}

	/**
	 * Casts every certificate in the store to X509Certificate.
	 */
	public static List<X509Certificate> certificatesOf(CertStore certificates) throws CertStoreException {
		Collection<? extends Certificate> collection = certificates.getCertificates(anyCertificateSelector);

		List<X509Certificate> list = CollectionUtils.newArrayList();
		for (Certificate certificate : collection) {
			list.add((X509Certificate) certificate);
		}

		return list;
	}

	/**
	 * After the trust list changes, every registered CancelListener is called. The same happens in
	 * the other trust setters below.
	 */
	public static void addTrustedCertificate(X509Certificate certificate) {
		certificateStore.addTrusted(certificate);
		CollectionUtils.listeners(CancelListener.class).onCancel();
	}

	public static void removeTrustedCertificate(X509Certificate certificate) {
		certificateStore.removeTrusted(certificate);
		CollectionUtils.listeners(CancelListener.class).onCancel();
	}

	public static boolean isTrustedCertificate(X509Certificate certificate) {
		return certificateStore.isTrusted(certificate);
	}

	public static void allowTrust(UserIdRecord userIdRecord) {
		keyStoreCache.allow(userIdRecord);
		CollectionUtils.listeners(CancelListener.class).onCancel();
	}

	public static void disallowTrust(UserIdRecord userIdRecord) {
		keyStoreCache.disallow(userIdRecord);
		CollectionUtils.listeners(CancelListener.class).onCancel();
	}

	public static boolean isTrustAllowed(UserIdRecord userIdRecord) {
		return keyStoreCache.isAllowed(userIdRecord);
	}

	public static <T> T getExtension(X509Certificate certificate, ASN1ObjectIdentifier oid, Class<T> clasz) {
		return getExtension(certificate, oid.getId(), clasz);
	}

	public static <T> T getExtension(X509Certificate certificate, String oid, Class<T> clasz) {
		byte[] extensionValue = certificate.getExtensionValue(oid);
		return decodeExtension(extensionValue, clasz);
	}

	/**
	 * Returns null for a missing or empty extension value. Otherwise it removes the OCTET STRING
	 * wrapper and calls the class's static getInstance(Object) by reflection, for example
	 * SubjectKeyIdentifier.getInstance.
	 */
	private static <T> T decodeExtension(byte[] extensionValue, Class<T> clasz) {
		if (CollectionUtils.isEmptyBytes(extensionValue)) {
			return null;
		}

		ASN1Primitive unwraped;
		try {
			unwraped = unwrapExtension(extensionValue);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		T similar = ReflectionUtils.invokeStatic(clasz, "getInstance", new Object[] { Object.class, unwraped });
		return similar;
	}

	public static AuthorityInformationAccess getAuthorityInfoAccess(X509Certificate certificate) {
		return getExtension(certificate, Extension.authorityInfoAccess, AuthorityInformationAccess.class);
	}

	public static SubjectKeyIdentifier getSubjectKeyId(X509Certificate certificate) {
		return getExtension(certificate, Extension.subjectKeyIdentifier, SubjectKeyIdentifier.class);
	}

	public static AuthorityKeyIdentifier getAuthorityKeyId(X509Certificate certificate) {
		return getExtension(certificate, Extension.authorityKeyIdentifier, AuthorityKeyIdentifier.class);
	}

	/**
	 * Copies the signer's issuer, serial number and subject key identifier into the lookup
	 * criteria; the subject stays null, so it is not filtered on.
	 */
	public static CertificateInfo toCertificateInfo(SignerId signerId) {
		CertificateInfo certInfo = new CertificateInfo();
		certInfo.issuer = signerId.getIssuer();
		certInfo.serialNumber = signerId.getSerialNumber();
		certInfo.publicKey = signerId.getSubjectKeyIdentifier();
		return certInfo;
	}

	/**
	 * Describes the certificate's issuer rather than the certificate itself. The subject is set to
	 * this certificate's issuer name, and the serial and key id come from its authority key
	 * identifier when present.
	 */
	public static CertificateInfo certificateInfoOf(X509Certificate certificate) {
		CertificateInfo certInfo = new CertificateInfo();

		certInfo.subject = JcaX500NameUtil.getIssuer(certificate);

		AuthorityKeyIdentifier akid = getAuthorityKeyId(certificate);
		if (akid != null) {
			certInfo.serialNumber = akid.getAuthorityCertSerialNumber();
			certInfo.publicKey = akid.getKeyIdentifier();
		}

		return certInfo;
	}

	public static <T> T parseAs(byte[] encoded, Class<T> clasz) throws IOException {
		ASN1Primitive object = parseAsn1(encoded);
		return getInstanceOf(clasz, object);
	}

	public static ASN1Primitive parseAsn1(byte[] encoded) throws IOException {
		ASN1InputStream inputStream = new ASN1InputStream(encoded);
		try {
			ASN1Primitive asn1Primitive = inputStream.readObject();
			return asn1Primitive;
		} finally {
			inputStream.close();
		}
	}

	private static <T> T getInstanceOf(Class<T> clasz, Object decoded) {
		return ReflectionUtils.invokeStatic(clasz, "getInstance", new Object[] { Object.class, decoded });
	}

	/**
	 * Loads the certificate files of the matching stored public records.
	 */
	public static List<X509Certificate> findCertificates(CertificateInfo certInfo) {
		List<KeyRecord> records = getCertificatesDao().findPublicBySubjectKeyOrIssuer(certInfo);
		return toCertificates(records);
	}

	public static List<CertificateEntry> findCertificateEntries(CertificateInfo certInfo) {
		List<KeyRecord> records = getCertificatesDao().findPublicByConstraints(certInfo);
		return toEntries(records);
	}

	/**
	 * Skips and logs any record whose file cannot be read, so one broken file does not stop the
	 * rest.
	 */
	private static List<CertificateEntry> toEntries(List<KeyRecord> records) {
		List<CertificateEntry> certificates = CollectionUtils.newArrayList();
		for (KeyRecord record : records) {
			try {
				CertificateEntry entry = new CertificateEntry();
				entry.certificate = readX509Certificate(new File(record.pubPath));
				entry.details = record.origin;
				certificates.add(entry);
			} catch (Exception e) {
				Track.it(e);
			}
		}

		return certificates;
	}

	private static List<X509Certificate> toCertificates(List<KeyRecord> records) {
		List<X509Certificate> certificates = CollectionUtils.newArrayList();
		for (KeyRecord record : records) {
			try {
				certificates.add(readX509Certificate(new File(record.pubPath)));
			} catch (Exception e) {
				Track.it(e);
			}
		}

		return certificates;
	}

	public static String hexEncode(byte[] bytes) {
		return bytes == null ? null : Hex.toHexString(bytes);
	}

	public static byte[] hexDecode(String hexEncoded) {
		return hexEncoded == null ? null : Hex.decode(hexEncoded);
	}

	public static String hexOf(BigInteger v) {
		return hexEncode(CollectionUtils.toBytes(v));
	}

	/**
	 * Uses BigInteger's signed two's complement reading, so a leading byte of 0x80 or more gives a
	 * negative number; for example, the single byte 0xFF gives -1.
	 */
	public static BigInteger toBigInteger(byte[] encoded) {
		return encoded == null ? null : new BigInteger(encoded);
	}

	public static List<SignerInformation> signersOf(SignerInformationStore signerInfos) {
		Collection<SignerInformation> collection = signerInfos.getSigners();
		return (List<SignerInformation>) CollectionUtils.cast(collection);
	}

	/**
	 * Returns the first email attribute (E) of the subject DN, not the common name. The cast
	 * requires a certificate whose getSubjectDN returns BC's X509Principal.
	 */
	public static String getSubjectCn(X509Certificate cert) {
		X509Principal dn = (X509Principal) cert.getSubjectDN();
		return (String) CollectionUtils.first(dn.getValues(X509Principal.E));
	}

	/**
	 * The subject email comes first, followed by the alternative-name emails not already listed.
	 * For example, subject a and alternative names a and b give [a, b].
	 */
	public static List<String> getEmailAddresses(X509Certificate cert) throws CertificateParsingException {
		return mergeEmails(getSubjectCn(cert), getCertAltEmails(cert));
	}

	public static List<String> getHolderEmailAddresses(X509CertificateHolder cert) {
		return mergeEmails(getHolderCn(cert), getSubjectAltEmails(cert));
	}

	private static List<String> mergeEmails(String subjectCn, List<String> subjectAltNames) {
		List<String> addresses = CollectionUtils.newArrayList();
		if (CollectionUtils.isNotEmpty(subjectCn)) {
			addresses.add(subjectCn);
		}

		addAllIfAbsent(addresses, subjectAltNames);

		return addresses;
	}

	/**
	 * Linear search, so adding n values costs about n squared comparisons; that is fine for short
	 * email lists.
	 */
	private static <T> void addIfAbsent(List<T> list, T value) {
		for (T x : list) {
			if (CollectionUtils.eq(x, value)) {
				return;
			}
		}

		list.add(value);
	}

	private static <T> void addAllIfAbsent(List<T> list, List<T> xs) {
		for (T x : xs) {
			addIfAbsent(list, x);
		}
	}

	/**
	 * Keeps only the alternative names tagged rfc822Name, which are email addresses.
	 */
	public static List<String> getSubjectAltEmails(X509CertificateHolder certHolder) {
		List<String> emails = CollectionUtils.newArrayList();

		GeneralNames names = getSubjectAltNames(certHolder);
		if (names != null) {
			for (GeneralName gnb : names.getNames()) {
				if (gnb.getTagNo() == GeneralName.rfc822Name) {
					ASN1Encodable name = gnb.getName();
					String email = asString(name);
					emails.add(email);
				}
			}
		}

		return emails;
	}

	private static GeneralNames getSubjectAltNames(X509CertificateHolder certHolder) {
		Extension extension = certHolder.getExtension(Extension.subjectAlternativeName);
		return (extension == null) ? null : GeneralNames.getInstance(extension.getParsedValue());
	}

	private static String asString(ASN1Encodable asn1Encodable) {
		return asn1Encodable == null ? null : ((ASN1String) asn1Encodable).getString();
	}

	/**
	 * In the list that X509Certificate.getSubjectAlternativeNames returns, type 1 is an
	 * rfc822Name, whose value is a String.
	 */
	public static List<String> getCertAltEmails(X509Certificate cert) throws CertificateParsingException {
		List<String> addresses = CollectionUtils.newArrayList();

		Collection sans = cert.getSubjectAlternativeNames();
		if (CollectionUtils.isNullOrEmpty(sans)) {
			return addresses;
		}

		for (Object object : sans) {
			@SuppressWarnings("unchecked")
			List<Object> altName = (List<Object>) object;
			int type = (Integer) altName.get(0);
			if (type == 1) {
				String email = (String) altName.get(1);
				addresses.add(email);
			}
		}

		return addresses;
	}

	/**
	 * Returns null without an email attribute, and throws when the subject holds more than one.
	 */
	public static String getHolderCn(X509CertificateHolder cert) {
		X500Name dn = cert.getSubject();
		RDN[] values = dn.getRDNs(X509Principal.E);

		if (CollectionUtils.length(values) == 0) {
			return null;
		}

		if (CollectionUtils.length(values) != 1) {
			throw new UnexpectedException(dn);
		}

		RDN rdn = values[0];

		String res = rdn.getFirst().getValue().toString();
		return res;
	}

	/**
	 * Runs every registered Callback listener.
	 */
	public static void notifyServers() {
		CollectionUtils.listeners(Callback.class).run();
	}

	public static X509Certificate certificateOf(CertChainEntry certInfo) {
		return certInfo == null ? null : certInfo.certificate;
	}

	public static void setupPager(ActionBarActivity activity, ViewPager pager, TabPageIndicator indicator,
			TabsPagerAdapter tabs) {
		pager.setAdapter(tabs);

		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new PageChangeInvalidator(activity));
	}

	/**
	 * Writes a packet dump of an ".asc" file next to it. For example, "keys.asc" is dumped to
	 * "keys.asc - dump.txt", and with decodeContent its decoded content goes to "keys". Any other
	 * extension throws.
	 */
	public static void dumpArmoredFile(File file, boolean decodeContent) throws Exception {
		String path = file.getPath();
		String extension = FileNames.getExtension(path);
		if (!CollectionUtils.eq(".asc", extension)) {
			throw new UnexpectedException(extension);
		}

		File decodedFile = new File(path.replace(extension, ""));

		File dumpFile = new File(path + " - dump.txt");

		PacketDumper dumper = new PacketDumper(dumpFile);
		if (decodeContent) {
			dumper.setOutputDir(decodedFile);
		}

		BCPGInputStream in = new BCPGInputStream(new ArmoredInputStream(new FileInputStream(file)));
		try {
			dumper.dumpPackets(in);
		} finally {
			in.close();
		}
	}

	private static void printUserAttributes(PGPPublicKey key) {
		for (PGPUserAttributeSubpacketVector v : userAttributesOf(key)) {
			v.getImageAttribute();
			v.getSubpacket(1).getType();
		}
	}

	private static boolean hasSigningFlag(int flags) {
		boolean allow = false;
		allow |= hasBits(flags, KeyFlags.SIGN_DATA);
		return allow;
	}

	/**
	 * True when either encryption flag is set, for communications or for storage.
	 */
	public static boolean isEncryptionFlagged(int flags) {
		boolean allow = false;
		allow |= hasBits(flags, KeyFlags.ENCRYPT_COMMS);
		allow |= hasBits(flags, KeyFlags.ENCRYPT_STORAGE);
		return allow;
	}

	public static List<CryptoIdentity> toCryptoIdentities(List<UserIdRecord> keys) {
		List<CryptoIdentity> identities = CollectionUtils.newArrayList();
		for (UserIdRecord k : keys) {
			identities.add(toCryptoIdentity(k));
		}
		return identities;
	}

	private static CryptoIdentity toCryptoIdentity(UserIdRecord k) {
		CryptoIdentity identity = new CryptoIdentity();
		identity.guid = k.guid;
		identity.groupId = k.storageGuid;
		identity.email = k.userId;
		identity.isPrimary = k.isPrimaryUser;
		identity.keyId = k.keyId;
		return identity;
	}

	/**
	 * Makes one identity per email of each certificate record. groupId is the record's guid, so
	 * all identities from one certificate share a group.
	 */
	public static List<CryptoIdentity> toCryptoIdentitiesFromRecords(List<KeyRecord> records) {
		List<CryptoIdentity> identities = CollectionUtils.newArrayList();
		for (KeyRecord record : records) {
			List<String> userIds = record.emails;
			for (String userId : userIds) {
				CryptoIdentity identity = toCryptoIdentity(userId, record);
				identities.add(identity);
			}
		}

		return identities;
	}

	private static CryptoIdentity toCryptoIdentity(String userId, KeyRecord k) {
		CryptoIdentity identity = new CryptoIdentity();
		identity.guid = k.guid;
		identity.groupId = k.guid;
		identity.email = userId;
		identity.subject = k.subject;
		identity.issuer = k.issuer;
		identity.notBefore = k.startDate;
		identity.notAfter = k.endDate;
		return identity;
	}

	public static String formatKeyId(long keyId) {
		return HexCodec.longToHexPair(keyId);
	}

	/**
	 * An empty list returns Integer.MIN_VALUE.
	 */
	public static <T> int maxValue(List<T> list, Func<T, Integer> supplier) {
		int max = Integer.MIN_VALUE;
		for (T x : list) {
			int value = supplier.apply(x).intValue();
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * The label-based source is built on every call, even when an override is set and will be
	 * returned instead.
	 */
	public static PassphraseSource getPassphraseSource() {
		PassphraseSource labelSource = new PlainKeyLabelProvider();
		return keyPassphraseProvider != null ? keyPassphraseProvider : labelSource;
	}

	/**
	 * The key's pass-phrase from the cache, else from the user.
	 */
	public static String requestPassphrase(long keyId) {
		return getPassphraseSource().getPassphrase(keyId);
	}

	/**
	 * The pass-phrase tried on a stored secret key before any is asked for: none, which opens a key
	 * that is not protected.
	 */
	public static String getDefaultPassword() {
		return "";
	}

	public static PassphraseSource passphraseSourceFor(UserIdRecord record) {
		PassphraseSource labelSource = new DetailedKeyLabelProvider(record);
		return keyPassphraseProvider != null ? keyPassphraseProvider : labelSource;
	}

	/**
	 * Stores the passphrase by record guid in the alternate cache. Nothing is cached while
	 * skipSystemCertificates is set.
	 */
	public static void cachePassphrase(KeyRecord record, String passphrase) {
		if (skipSystemCertificates) {
			return;
		}

		PassphraseCaches.alternateCache.putPassphrase(record.guid, passphrase);
	}

	public static void removePassphrase(KeyRecord record) {
		PassphraseCaches.alternateCache.removePassphrase(record.guid);
	}

	/**
	 * The PGP cache is keyed by the key id's decimal text; for example, key id -1 becomes "-1".
	 * The remove and lookup methods below build the same key.
	 */
	private static void storePassphraseForKeyId(long keyId, String passphrase) {
		PassphraseCaches.pgpCache.putPassphrase("" + keyId, passphrase);
	}

	public static void removePassphraseForKeyId(long keyId) {
		PassphraseCaches.pgpCache.removePassphrase("" + keyId);
	}

	protected static String getCachedPassphrase(KeyRecord record) {
		String fallbackLabel = record.displayName;
		return lookupPassphrase(PassphraseCaches.alternateCache, record.guid, fallbackLabel);
	}

	protected static String getCachedPassphraseForKeyId(long keyId, String fallbackLabel) {
		return lookupPassphrase(PassphraseCaches.pgpCache, "" + keyId, fallbackLabel);
	}

	public static String getCachedPassphraseByKeyId(long keyId) {
		return PassphraseCaches.pgpCache.getPassphrase("" + keyId);
	}

	/**
	 * On a cache miss it asks the user, labelled with fallbackLabel; the answer is not stored
	 * here.
	 */
	private static String lookupPassphrase(PassphraseCache cache, String id, String fallbackLabel) {
		String passphrase = cache.getPassphrase(id);
		if (passphrase == null) {
			passphrase = AskPassword.askPassword(fallbackLabel);
		}
		return passphrase;
	}

	/**
	 * Reads only the record's own keyFlags, not the user id flags that effectiveFlags would use
	 * for a primary key.
	 */
	public static PacketRecord findEncryptionRecord(List<PacketRecord> keys) {
		for (PacketRecord r : keys) {
			if (isEncryptionFlagged(r.keyFlags)) {
				return r;
			}
		}

		return null;
	}

	/**
	 * Returns the first record that isMasterKeyAccessor reports as true; filterDisabled keeps the
	 * ones it reports as false.
	 */
	public static PacketRecord findEnabledRecord(List<PacketRecord> records) {
		PacketRecord enabledRecord = null;
		enabledRecord = CollectionUtils.findFirst(records, Boolean.valueOf(true), PgpFilters.isMasterKeyAccessor);
		return enabledRecord;
	}

	public static List<PacketRecord> filterDisabled(List<PacketRecord> records) {
		List<PacketRecord> r = CollectionUtils.filterBy(records, Boolean.valueOf(false), PgpFilters.isMasterKeyAccessor);
		return r;
	}

	/**
	 * Tries to close every stream even after one fails. The first failure is rethrown, wrapped
	 * when it is a checked exception, and later failures are only logged.
	 */
	public static void closeAll(List<OutputStream> list) {
		Exception closeException = null;
		for (OutputStream s : list) {
			try {
				s.close();
			} catch (Exception e) {
				if (closeException == null) {
					closeException = e;
				} else {
					Track.it(e);
				}
			}
		}

		if (closeException != null) {
			if (closeException instanceof RuntimeException) {
				throw (RuntimeException) closeException;
			}

			throw new RuntimeException(closeException);
		}
	}

	/**
	 * A null element throws NullPointerException when unboxed.
	 */
	public static int[] toIntArray(Collection<Integer> list) {
		int[] n = new int[list.size()];
		int i = 0;
		for (Integer v : list) {
			n[i++] = v;
		}
		return n;
	}

	/**
	 * Returns the first value of the first list that appears in every other list. For example,
	 * [[9, 8, 2], [2, 8], [8, 1]] gives 8. With one list it returns that list's first value, and
	 * when nothing is common, or the list is empty, it returns defaultValue.
	 */
	public static int commonValue(List<List<Integer>> list, int defaultValue) {
		int res = defaultValue;
		int n = list.size();
		if (n == 0) {
			return res;
		}

		if (n == 1) {
			return CollectionUtils.firstOr(CollectionUtils.first(list), Integer.valueOf(defaultValue)).intValue();
		}

		List<Integer> algo = CollectionUtils.first(list);
		for (Integer v : algo) {
			boolean has = true;
			for (int i = 1; i < n; i++) {
				boolean try_ = list.get(i).contains(v);
				has &= try_;
			}
			if (has) {
				res = v;
				break;
			}
		}

		return res;
	}

	public static void writeAll(List<OutputStream> list, int c) throws IOException {
		for (OutputStream s : list) {
			s.write(c);
		}
	}

	public static void writeAll(List<OutputStream> list, byte[] b) throws IOException {
		for (OutputStream s : list) {
			s.write(b);
		}
	}

	public static void writeAll(List<OutputStream> list, byte[] b, int off, int len) throws IOException {
		for (OutputStream s : list) {
			s.write(b, off, len);
		}
	}

	public static String getPassphraseFor(KeyRecord key) {
		PassphraseSource pass = getPassphraseSource();
		return pass.getPassphraseFor(key);
	}

	public static String getPathString(File file) {
		return file == null ? null : file.getPath();
	}

	/**
	 * Only the file name is returned, so logs do not show the full path.
	 */
	public static String formatPath(File file) {
		return file == null ? null : file.getName();
	}

	public static File fileFromPath(String path) {
		return path == null ? null : CollectionUtils.toFile(path);
	}

	/**
	 * With an empty attribute, parses keyId as an X.500 name and returns the value of its first
	 * RDN. For example, "CN=Test,O=Ex" gives "Test"; with no RDNs it returns keyId as it is.
	 */
	public static String defaultIfEmpty(String attribute, String keyId) {
		if (CollectionUtils.isNotEmpty(attribute)) {
			return attribute;
		}

		X500Name name = new X500Name(keyId);
		RDN v = CollectionUtils.firstOf(name.getRDNs());
		return v != null ? CollectionUtils.valueToString(v.getFirst().getValue()) : keyId;
	}

	/**
	 * SHA-1 of the certificate's DER encoding, which is the usual certificate thumbprint.
	 */
	public static byte[] getSha1Bytes(X509Certificate cert) {
		try {
			InputStream in = new ByteArrayInputStream(cert.getEncoded());
			try {
				return sha1Of(in);
			} finally {
				in.close();
			}
		} catch (CertificateEncodingException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static byte[] sha1OfFile(File file) throws IOException {
		InputStream in = FileUtils.openInput(file);
		try {
			return sha1Of(in);
		} finally {
			in.close();
		}
	}

	public static byte[] sha1Of(InputStream in) {
		return digestStream(in, "SHA1");
	}

	/**
	 * Streams the input through the digest and wraps I/O errors as RuntimeException.
	 */
	private static byte[] digestStream(InputStream in, String name) {
		MessageDigest digest = getDigest(name);
		try {
			OutputStream out = digestStream(digest);
			try {
				FileUtils.copyStream(in, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return digest.digest();
	}

	private static MessageDigest getDigest(String name) {
		try {
			return MessageDigest.getInstance(name);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Writes each byte as hex, joined by colons, so two bytes give five characters. Null input
	 * gives null.
	 */
	public static String formatFingerprint(byte[] v) {
		if (v != null) {
			StringBuilder buf = new StringBuilder();
			for (byte b : v) {
				if (buf.length() != 0) {
					buf.append(":");
				}

				buf.append(HexUtils.byteToHex(b));
			}

			return buf.toString();
		} else {
			return null;
		}
	}

	/**
	 * Reads the first value of the attribute as a CMS Time, which may be UTCTime or
	 * GeneralizedTime.
	 */
	public static Date getSigningTime(Attribute attribute) {
		if (attribute == null) {
			return null;
		}

		Time x = Time.getInstance(attribute.getAttrValues().getObjectAt(0).toASN1Primitive());
		Date date = x.getDate();
		return date;
	}

	/**
	 * Returns null when there are no signed attributes or no signing-time attribute.
	 */
	public static Date getSignedTime(SignerInformation signerInformation) {
		AttributeTable signedAttributes = signerInformation.getSignedAttributes();
		if (signedAttributes == null) {
			return null;
		}

		Attribute attribute = signedAttributes.get(CMSAttributes.signingTime);
		return getSigningTime(attribute);
	}

	/**
	 * Writes each holder's encoding to its own certificate file and builds a record from it.
	 */
	public static void importHolders(List<X509CertificateHolder> certificates, KeySource keySource) throws IOException {
		for (X509CertificateHolder certificate : certificates) {
			byte[] encoded = certificate.getEncoded();
			File file = writeBytesToCertFile(encoded);
			new CertificateInfoFactory(certificate, file).build(keySource);
		}
	}

	/**
	 * Skips any certificate whose signature bytes already belong to a stored record, so calling it
	 * again imports nothing new.
	 */
	public static void importCers(List<X509Certificate> certificates, KeySource origin)
			throws CertificateEncodingException, IOException, Exception {
		logImport("importCers. count = %s, origin = %s", Integer.valueOf(CollectionUtils.size(certificates)), origin);
		CertificatesTable dao = getCertificatesDao();
		for (X509Certificate cert : certificates) {
			byte[] fp = cert.getSignature();

			List<KeyRecord> saved = dao.findBySignature(fp);
			if (CollectionUtils.hasItems(saved)) {
				continue;
			}

			importCertificate(cert, origin);
		}
	}

	/**
	 * Goes through a temporary file so importCer can write the lasting copy, and the temporary
	 * file is deleted even when the import fails.
	 */
	private static void importCertificate(X509Certificate cert, KeySource origin)
			throws CertificateEncodingException, IOException, Exception {
		File file = newTmpFile();
		try {
			writeCertificate(cert, file);
			importCer(file, origin);
		} finally {
			deleteQuietly(file);
		}
	}

	public static String getFileSha1Hex(File file) throws IOException {
		byte[] data = sha1OfFile(file);
		String hex = formatFingerprint(data);
		return hex;
	}

	public static String getCertificateSha1Hex(X509Certificate cert) throws IOException {
		byte[] data = getSha1Bytes(cert);
		String hex = formatFingerprint(data);
		return hex;
	}

	public static String formatHexLong(long keyId) {
		return HexUtils.longToHex(keyId);
	}

	public static String formatHexInt(int v) {
		return HexUtils.intToHex(v);
	}

	/**
	 * Returns the first user id record for the signature's key, user id and tag, or null.
	 */
	public static UserIdRecord findUserIdRecord(SignatureInfo signatureInfo) {
		String signerUserId = signatureInfo.signerUserId;
		return CollectionUtils.first(findKeysForUser(signatureInfo.keyId, signerUserId, signatureInfo.userIdTag));
	}

	/**
	 * Wraps the value for a SQL LIKE match anywhere in the text; for example, "abc" becomes
	 * "%abc%".
	 */
	public static String likePattern(String value) {
		return String.format("%%%s%%", value);
	}

	public static void showKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view,
				InputMethodManager.SHOW_IMPLICIT);
	}

	public static void hideKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Deletes the rows first, then the public and private files, then the cached passphrases. An
	 * empty or null list does nothing.
	 */
	public static void deleteCertificates(List<KeyRecord> records) {
		if (CollectionUtils.isEmpty(records)) {
			return;
		}

		getCertificatesDao().delete(records);
		for (KeyRecord record : records) {
			deleteQuietly(fileFromPath(record.pubPath));
			deleteQuietly(fileFromPath(record.privPath));
		}

		for (KeyRecord record : records) {
			removePassphrase(record);
		}
	}

	private static JceCMSContentEncryptorBuilder cmsEncryptorBuilder(ASN1ObjectIdentifier algo) {
		JceCMSContentEncryptorBuilder builder = new JceCMSContentEncryptorBuilder(algo);
		if (CollectionUtils.isNotEmpty(PROVIDER_NAME)) {
			builder.setProvider(PROVIDER_NAME);
		}
		return builder;
	}

	private static JcaDigestCalculatorProviderBuilder digestProviderBuilder() {
		JcaDigestCalculatorProviderBuilder builder = new JcaDigestCalculatorProviderBuilder();
		if (CollectionUtils.isNotEmpty(PROVIDER_NAME)) {
			builder.setProvider(PROVIDER_NAME);
		}
		return builder;
	}

	private static void logImport(String formatString, Object... args) {
		Track.me("Import", formatString, args);
	}

	/**
	 * USER maps to Database, WEB to WebCache and EXTRACTED to Attached; any other source maps to
	 * Database.
	 */
	public static CertStatus toCertStatus(KeySource origin) {
		return origin == KeySource.USER ? CertStatus.Database
				: origin == KeySource.WEB ? CertStatus.WebCache
						: origin == KeySource.EXTRACTED ? CertStatus.Attached : CertStatus.Database;
	}

	/**
	 * Reads raw binary input only, with no armor decoding, and casts the first object to a
	 * signature list.
	 */
	public static PGPSignatureList readSignatureList(File file) throws IOException {
		FileInputStream in = openFileInput(file);
		try {
			BCPGInputStream pIn = toBcpgInput(in);
			PGPObjectFactory pgpFactory = new PGPObjectFactory(pIn);
			PGPSignatureList signatureList = (PGPSignatureList) pgpFactory.nextObject();
			return signatureList;
		} finally {
			in.close();
		}
	}

	/**
	 * A null iterable or iterator does nothing, and an exception from consumer stops the loop.
	 */
	public static <T> void forEach(Iterable<T> iterable, ItemAction<T> consumer) throws Exception {
		if (iterable != null) {
			forEach(iterable.iterator(), consumer);
		}
	}

	public static <T> void forEach(Iterator<T> iterator, ItemAction<T> consumer) throws Exception {
		if (iterator != null) {
			while (iterator.hasNext()) {
				T v = iterator.next();
				consumer.run(v);
			}
		}
	}

	/**
	 * Compares exact classes, so a subclass does not match; for example, a PublicSubkeyPacket is
	 * not counted as a PublicKeyPacket.
	 */
	public static boolean isInstanceOf(Object value, Class<?> clasz) {
		return value == null ? false : value.getClass().equals(clasz);
	}

	private static boolean isSecretKeyPacket(Packet packet) {
		return isInstanceOf(packet, SecretKeyPacket.class);
	}

	private static boolean isPublicKeyPacket(Packet packet) {
		return isInstanceOf(packet, PublicKeyPacket.class);
	}

	/**
	 * Only contained packets can be re-encoded; any other kind throws.
	 */
	private static void encodePacket(Packet packet, BCPGOutputStream out) throws IOException {
		if (!(packet instanceof ContainedPacket)) {
			throw new UnexpectedException(packet);
		}

		ContainedPacket p = (ContainedPacket) packet;
		p.encode(out);
	}

	private static Iterable<Packet> packetsOf(BCPGInputStream in) throws IOException {
		Iterator<Packet> iterator = new PacketIterator(in);
		return CollectionUtils.iterable(iterator);
	}

	/**
	 * Decodes armor when present and returns a packet stream over the segment.
	 */
	public static BCPGInputStream openSegment(FileSegment segment) throws IOException {
		InputStream in = segment.openStream();
		in = PGPUtil.getDecoderStream(in);
		BCPGInputStream pgpIn = toBcpgInput(in);
		return pgpIn;
	}

	/**
	 * Hashes the path text, not the file's content, and lowercases the result.
	 */
	public static String getFileShaHex(File file) {
		String fileName = getPathString(file);
		String hex = CollectionUtils.lowerCase(Hashing.hash(fileName));
		return hex;
	}

	/**
	 * Lists the key id of every session-key entry, in message order.
	 */
	public static List<Long> getKeyIds(PGPEncryptedDataList list) {
		Iterator<?> it = list.getEncryptedDataObjects();
		PGPPrivateKey sKey = null;
		List<Long> keyIds = CollectionUtils.newArrayList();

		while (sKey == null && it.hasNext()) {
			PGPPublicKeyEncryptedData pbe = (PGPPublicKeyEncryptedData) it.next();
			keyIds.add(pbe.getKeyID());
		}
		return keyIds;
	}

	/**
	 * Keeps the first of each group that comparator calls equal, in original order, at a cost of
	 * about n squared comparisons. Lists of size 0 or 1 are returned as the same instance.
	 */
	public static <T> List<T> distinct(List<T> list, Comparator<T> comparator) {
		if (CollectionUtils.size(list) <= 1) {
			return list;
		}

		List<T> distinct = CollectionUtils.newArrayList();
		for (T x : list) {
			boolean has = containsEqual(distinct, x, comparator);
			if (!has) {
				distinct.add(x);
			}
		}

		return distinct;
	}

	public static <T> boolean containsEqual(List<T> x, T y, Comparator<T> comparator) {
		if (CollectionUtils.isEmpty(x)) {
			return false;
		}

		for (T v : x) {
			if (isEqual(v, y, comparator)) {
				return true;
			}
		}

		return false;
	}

	public static <T> boolean isEqual(T x, T y, Comparator<T> comparator) {
		return comparator.compare(x, y) == 0;
	}

	/**
	 * Turns each row's id into its decimal text.
	 */
	public static List<String> rowNames(List<? extends DataRow> scalarValues) {
		List<String> names = CollectionUtils.newArrayList();
		for (DataRow row : scalarValues) {
			names.add("" + row.id);
		}
		return names;
	}

	/**
	 * Copies every user id certification and direct signature from a public ring onto the matching
	 * keys of a secret ring. The private material stays as it is. If the primary key ids differ,
	 * the secret ring is returned unchanged. Public keys missing from the secret ring are skipped.
	 */
	public static PGPSecretKeyRing mergeCertifications(PGPSecretKeyRing secRing, PGPPublicKeyRing pubRing)
			throws IOException {
		PGPPublicKey secKey = secRing.getPublicKey();
		PGPPublicKey pubKey = pubRing.getPublicKey();
		if (secKey.getKeyID() != pubKey.getKeyID()) {
			return secRing;
		}

		PGPPublicKeyRing secKeyRing = toPublicKeyRing(secRing);
		for (PGPPublicKey pubKey2 : publicKeysOf(pubRing)) {
			PGPPublicKey secKey2 = secRing.getPublicKey(pubKey2.getKeyID());
			if (secKey2 == null) {
				continue;
			}

			boolean modified = false;
			List<String> userIds = getUserIds(pubKey2);
			for (String userId : userIds) {
				List<PGPSignature> signatures = signaturesFor(pubKey2, userId);
				for (PGPSignature signature : signatures) {
					secKey2 = PGPPublicKey.addCertification(secKey2, userId, signature);
					modified = true;
				}
			}

			List<PGPSignature> signatures = signaturesOf(pubKey2);
			for (PGPSignature signature : signatures) {
				secKey2 = PGPPublicKey.addCertification(secKey2, signature);
				modified = true;
			}

			// Only keys that gained a signature are put back into the public ring before it
			// replaces the secret ring's public keys.
			if (modified) {
				secKeyRing = PGPPublicKeyRing.insertPublicKey(secKeyRing, secKey2);
			}
		}

		secRing = PGPSecretKeyRing.replacePublicKeys(secRing, secKeyRing);
		return secRing;
	}

	/**
	 * Concatenates the encoding of every public key in the secret ring and parses the bytes back
	 * as a public ring.
	 */
	private static PGPPublicKeyRing toPublicKeyRing(PGPSecretKeyRing secRing) throws IOException {
		ByteArrayOutputStream keys = new ByteArrayOutputStream();
		for (PGPPublicKey key : publicKeysOfSecret(secRing)) {
			key.encode(keys);
		}
		return new PGPPublicKeyRing(keys.toByteArray());
	}

	/**
	 * Does nothing for an empty list. When the current value is not in the list, the first item is
	 * selected and written back through set. The listener is kept in the view's tag1 slot.
	 */
	public static <T> void setupSpinner(TextView spinner, Supplier<T> get, Consumer<T> set, List<T> list,
			List<CharSequence> labels, Runnable onUserOk) {
		if (CollectionUtils.isEmpty(list)) {
			return;
		}

		T value = get.get();
		int index = CollectionUtils.indexOf(list, value);
		if (index == -1) {
			value = CollectionUtils.first(list);
			set.accept(value);
			index = 0;
		}

		ListSelectionListener selectionListener = new ListSelectionListener(
				spinner,
				new LabelList(labels),
				index,
				list,
				get, set,
				onUserOk);

		spinner.setTag(R.id.tag1, selectionListener);
	}

	/**
	 * Makes the enter key run onOk and shows a search action on the soft keyboard.
	 */
	public static void setupSingleLineEditor(EditText editText, Runnable onOk) {
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setSingleLine(true);
		editText.setOnKeyListener(new EnterKeyListener(onOk));
	}

	public static void assertEqual(String expected, String actual) {
		if (CollectionUtils.differ(expected, actual)) {
			throw new RuntimeException(String.format("Expected '%s' but was '%s'", expected, actual));
		}
	}

	/**
	 * Input without "://" gets a placeholder scheme so URI can parse host and port, and that
	 * placeholder is then dropped. A missing scheme becomes https on port 443 and http otherwise;
	 * for example, "host:443" gives https on host, port 443. Path and query are not copied.
	 */
	public static URIBuilder parseUri(String ub) {
		URI uri;
		if (StringUtils.contains(ub, "://")) {
			uri = URI.create(ub);
		} else {
			uri = URI.create("stub://" + ub);
		}
		String scheme = uri.getScheme();
		if (scheme.equals("stub")) {
			scheme = null;
		}
		if (CollectionUtils.isEmptyText(scheme)) {
			if (uri.getPort() == 443) {
				scheme = "https";
			} else {
				scheme = "http";
			}
		}

		URIBuilder builder;
		builder = new URIBuilder();
		builder.setScheme(scheme);
		builder.setHost(uri.getHost());
		if (uri.getPort() != -1) {
			builder.setPort(uri.getPort());
		}

		return builder;
	}

	/**
	 * Reads whole seconds since the epoch; for example, "10" gives a Date 10000 ms after the
	 * epoch. Empty text gives null, and non-numeric text throws NumberFormatException.
	 */
	public static Date parseUnixTime(String unixTime) {
		if (CollectionUtils.isEmptyText(unixTime)) {
			return null;
		}

		long v = Long.parseLong(unixTime);
		return new Date(v * 1000);
	}

	private static ServerRepository getServers() {
		return ContextTracker.get(ServerRepository.class);
	}

	public static List<String> serverUrls() {
		return getServers().getServerUrls();
	}

	public static void addServer(String server) {
		getServers().addServer(server);
	}

	public static void removeServer(String server) {
		getServers().removeServer(server);
	}

	/**
	 * Shows a one-field text dialog and returns at once, without waiting. The OK button's listener
	 * passes the text to set. The latch is released on dismissal, or here when building the dialog
	 * fails.
	 */
	public static void showTextInputDialog(Context context, Supplier<String> get, Consumer<String> set,
			int imeAction, String title) {
		// Released when the dialog is dismissed.
		CountDownLatch countDownLatch = new CountDownLatch(1);

		try {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);

			LayoutBuilder layout = wrapView(new LinearLayout(context))
					.orientation(LinearLayout.VERTICAL)
					.padding(DimenUtils.toPixels(8));

			EditText editText = (EditText) LayoutBuilder.addChild(layout, new EditText(context))
					.fillWidth()
					.hint(title)
					.text(get.get())
					.view();
			editText.setImeOptions(imeAction);

			View view = layout.view();

			dialog.setPositiveButton(android.R.string.ok, new TextSubmitListener(set, editText));

			AlertDialog alertDialog = dialog.create();

			alertDialog.setOnDismissListener(new DismissLatchListener(countDownLatch));

			alertDialog.setView(view, 0, 0, 0, 0);
			alertDialog.show();
			editText.requestFocus();

			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Forces the soft keyboard open so the field, focused just above, can be typed in at
			// once.
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} catch (RuntimeException e) {
			countDownLatch.countDown();
			throw e;
		}
	}

	/**
	 * Builds the dialog on a themed context. The OK button runs onSuccess and the Cancel button
	 * runs onFailure.
	 */
	public static void showConfirmDialog(Context c, String title, CharSequence message, Runnable onSuccess,
			Runnable onFailure) {
		Context context = ContextUtils.themed(c);
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(true);

		builder.setPositiveButton(Strings.translate("OK"), new RunnableClickListener(onSuccess));
		builder.setNegativeButton(Strings.translate("Cancel"), new RunnableDialogListener(onFailure));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public static String formatDisplayDate(Date theDate) {
		return theDate == null ? null : displayDateFormat.format(theDate);
	}

	/**
	 * The key's status line: private or public, and whether it has expired by now.
	 */
	public static String describeKey(UserIdRecord key) {
		Date expiration = getKeyExpirationDate(key);
		String kind = key.isSecRing ? Strings.translate("Private key") : Strings.translate("Public key");
		if (expiration != null && Clock.isAfter(Clock.now(), expiration)) {
			return kind + ", " + String.format(Strings.translate("expired on %s"), formatDisplayDate(expiration));
		}
		return kind + ", " + Strings.translate("valid");
	}

	/**
	 * Returns null for a key that never expires, and otherwise the creation time plus the
	 * expiration seconds. For example, 86400 gives one day after creation.
	 */
	public static Date getKeyExpirationDate(UserIdRecord record) {
		if (record.keyExpirationTime == 0) {
			return null;
		}

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(record.keyCreationTime);
		calendar.add(Calendar.SECOND, (int) record.keyExpirationTime);
		return calendar.getTime();
	}

	public static BasicConstraints getBasicConstraints(X509CertificateHolder certHolder) {
		Extension extension = certHolder.getExtension(Extension.basicConstraints);
		return (extension == null) ? null : BasicConstraints.getInstance(extension.getParsedValue());
	}

	/**
	 * getBasicConstraints returns -1 for a certificate that is not a CA, and the path length limit
	 * otherwise.
	 */
	public static boolean isCaCertificate(X509Certificate certificate) {
		int pathLength = certificate.getBasicConstraints();
		return pathLength != -1;
	}

	/**
	 * False when the certificate has no basic constraints extension.
	 */
	public static boolean isCa(X509CertificateHolder cert) {
		BasicConstraints constraints = getBasicConstraints(cert);
		return isCaConstraint(constraints);
	}

	public static boolean isCaConstraint(BasicConstraints basicConstraints) {
		return (basicConstraints != null) ? basicConstraints.isCA() : false;
	}

	/**
	 * Lists the S/MIME ciphers in preference order: AES-256, AES-192, AES-128 and triple DES, then
	 * RC2 with 128-, 64- and 40-bit keys, plus the capability-versions entry.
	 */
	private static SMIMECapabilitiesAttribute smimeCapabilities() {
		SMIMECapabilityVector capabilities = new SMIMECapabilityVector();

		capabilities.addCapability(NISTObjectIdentifiers.id_aes256_CBC);
		capabilities.addCapability(NISTObjectIdentifiers.id_aes192_CBC);
		capabilities.addCapability(NISTObjectIdentifiers.id_aes128_CBC);
		capabilities.addCapability(PKCSObjectIdentifiers.des_EDE3_CBC);
		capabilities.addCapability(PKCSObjectIdentifiers.RC2_CBC, new ASN1Integer(128));
		capabilities.addCapability(PKCSObjectIdentifiers.RC2_CBC, new ASN1Integer(64));
		capabilities.addCapability(PKCSObjectIdentifiers.RC2_CBC, new ASN1Integer(40));

		capabilities.addCapability(SMIMECapabilities.sMIMECapabilitesVersions);

		return new SMIMECapabilitiesAttribute(capabilities);
	}

	private static <T extends Attribute> AttributeTable toAttributeTable(List<T> list) {
		ASN1EncodableVector attributes = new ASN1EncodableVector();
		for (T attribute : list) {
			attributes.add(attribute);
		}
		return new AttributeTable(attributes);
	}

	/**
	 * DefaultSignedAttributeTableGenerator adds content type, signing time and message digest to
	 * the given attributes when a signature is made.
	 */
	private static CMSAttributeTableGenerator signedAttributeGenerator(List<Attribute> attributes) {
		AttributeTable attributeTable = toAttributeTable(attributes);
		return attributeGenerator(attributeTable);
	}

	private static CMSAttributeTableGenerator attributeGenerator(AttributeTable attributeTable) {
		return new DefaultSignedAttributeTableGenerator(attributeTable);
	}

	private static void setSignedAttributes(JcaSignerInfoGeneratorBuilder signerInfoGeneratorBuilder,
			List<Attribute> attributes) {
		CMSAttributeTableGenerator attributeGenerator = signedAttributeGenerator(attributes);
		signerInfoGeneratorBuilder.setSignedAttributeGenerator(attributeGenerator);
	}

	/**
	 * Returns the subject public key algorithm as a dotted OID string.
	 */
	public static String getSubjectPublicKeyAlgorithm(X509Certificate cert) {
		TBSCertificate tbsCertificate = toTbsCertificate(cert);
		SubjectPublicKeyInfo x = tbsCertificate.getSubjectPublicKeyInfo();
		String subjectAlgo = algorithmOf(x);
		return subjectAlgo;
	}

	private static TBSCertificate toTbsCertificate(X509Certificate cert) {
		try {
			byte[] tbsCertificate = cert.getTBSCertificate();
			return TBSCertificate.getInstance(tbsCertificate);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getHolderKeyAlgorithm(X509CertificateHolder holder) {
		SubjectPublicKeyInfo info = holder.getSubjectPublicKeyInfo();
		return algorithmOf(info);
	}

	private static String algorithmOf(SubjectPublicKeyInfo info) {
		ASN1ObjectIdentifier subjectAlgo = getAlgorithmOid(info.getAlgorithm());
		return getOidString(subjectAlgo);
	}

	public static ASN1ObjectIdentifier getAlgorithmOid(AlgorithmIdentifier id) {
		return id.getAlgorithm();
	}

	/**
	 * Returns the algorithm's dotted OID text, not a readable name.
	 */
	public static String getAlgorithmName(AlgorithmIdentifier id) {
		return getOidString(getAlgorithmOid(id));
	}

	public static String getOidString(ASN1ObjectIdentifier oid) {
		return oid.getId();
	}

}
