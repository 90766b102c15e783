/*
 * An interface that declares only public string constants. Interface fields are implicitly static
 * and final, so these are compile-time constants inlined into the classes that use them, and
 * changing a value means recompiling those classes. Each value is the constant's name with the
 * trailing Key removed and the first letter capitalised; for example, signerIndexKey is
 * SignerIndex, and publicKey is Public. All 35 values are distinct, so no two constants share a
 * string.
 */
package com.jalnetor.pgp;

public interface PgpResultKeys {
	public static final String isSignatureValidKey = "IsSignatureValid";
	public static final String isSignerFoundKey = "IsSignerFound";
	public static final String isSignerTrustedKey = "IsSignerTrusted";
	public static final String signerSubjectKey = "SignerSubject";
	public static final String senderEmailKey = "SenderEmail";

	public static final String selectionKey = "Selection";
	public static final String serverKey = "Server";

	public static final String certSubjectEmailKey = "CertSubjectEmail";
	public static final String certSubjectAltEmailsKey = "CertSubjectAltEmails";

	public static final String keyIdKey = "KeyId";
	public static final String publicKey = "Public";
	public static final String idKey = "Id";
	public static final String selectionModeKey = "SelectionMode";
	public static final String selectedKey = "Selected";
	public static final String pgpKeysModeKey = "PgpKeysMode";
	public static final String certificatesModeKey = "CertificatesMode";
	public static final String authoritiesModeKey = "AuthoritiesMode";
	public static final String textKey = "Text";
	public static final String pathKey = "Path";
	public static final String dateKey = "Date";
	public static final String signatureFileKey = "SignatureFile";
	public static final String signerKey = "Signer";
	public static final String signerIndexKey = "SignerIndex";
	public static final String guidKey = "Guid";
	public static final String isPgpKey = "IsPgp";
	public static final String onContextReadKey = "OnContextRead";

	public static final String storageIdKey = "StorageId";
	public static final String signerUserIdKey = "SignerUserId";
	public static final String signerKeyIdKey = "SignerKeyId";
	public static final String issuerKey = "Issuer";

	public static final String serialNumberKey = "SerialNumber";
	public static final String subjectKeyIdentifierKey = "SubjectKeyIdentifier";

	public static final String signingDateKey = "SigningDate";

	public static final String signatureAlgorithmNameKey = "SignatureAlgorithmName";
	public static final String digestAlgorithmNameKey = "DigestAlgorithmName";
}
