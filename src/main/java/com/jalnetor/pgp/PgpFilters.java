/*
 * Holds one shared instance of each field-reading function, so callers reuse them.
 * certificateFilter builds a new predicate for each certificate.
 */
package com.jalnetor.pgp;

import com.jalnetor.pgp.model.PacketRecord;
import com.jalnetor.pgp.model.TextRecord;
import com.jalnetor.pgp.model.KeyRingRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.elmelia.Func;

import java.security.cert.X509Certificate;

import org.bouncycastle.openpgp.PGPSecretKey;

/**
 * Shared Func instances that read single fields from records.
 */
public class PgpFilters {
	public static final Func<KeyRingRecord, Integer> idAccessor = new IntFieldGetter();
	/**
	 * Gives the id as decimal text, so an id of 42 becomes "42".
	 */
	public static final Func<KeyRingRecord, String> idTextAccessor = new StringFieldGetter();
	public static final Func<UserIdRecord, String> guidAccessor = new KeyNameGetter();
	public static final Func<PacketRecord, Boolean> isMasterKeyAccessor = new FlagGetter();
	public static final Func<String, Integer> lengthAccessor = new StringLengthGetter();
	public static final Func<PacketRecord, Integer> storageIdAccessor = new CountGetter();
	/**
	 * Returns the user id record's keyId as a Long.
	 */
	public static final Func<UserIdRecord, Long> keyIdAccessor = new SizeGetter();
	public static final Func<TextRecord, String> textAccessor = new TextGetter();
	public static final Func<PGPSecretKey, Boolean> masterKeyAccessor = new MasterKeyGetter();

	public static Func<CertificateEntry, Boolean> certificateFilter(
			final X509Certificate certificate) {
		// Each call creates a new matcher, because each matcher holds its own certificate.
		return new CertificateMatcher(certificate);
	}
}
