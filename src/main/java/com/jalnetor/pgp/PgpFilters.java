package com.jalnetor.pgp;

import com.jalnetor.pgp.model.PacketRecord;
import com.jalnetor.pgp.model.TextRecord;
import com.jalnetor.pgp.model.KeyRingRecord;
import com.jalnetor.pgp.model.UserIdRecord;
import com.elmelia.Func;

import java.security.cert.X509Certificate;

import org.bouncycastle.openpgp.PGPSecretKey;

/**
 * Shared Func instances that read single fields from records. Some names do not match the field
 * they read, so check the getter class before using one.
 */
public class PgpFilters {
	public static final Func<KeyRingRecord, Integer> intAccessor = new IntFieldGetter();
	public static final Func<KeyRingRecord, String> stringAccessor = new StringFieldGetter();
	public static final Func<UserIdRecord, String> nameAccessor = new KeyNameGetter();
	public static final Func<PacketRecord, Boolean> flagAccessor = new FlagGetter();
	public static final Func<String, Integer> lengthAccessor = new StringLengthGetter();
	public static final Func<PacketRecord, Integer> countAccessor = new CountGetter();
	public static final Func<UserIdRecord, Long> sizeAccessor = new SizeGetter();
	public static final Func<TextRecord, String> textAccessor = new TextGetter();
	public static final Func<PGPSecretKey, Boolean> masterKeyAccessor = new MasterKeyGetter();

	/**
	 * Builds a filter that is true for entries whose certificate is signed by the given
	 * certificate.
	 */
	public static Func<CertificateEntry, Boolean> certificateFilter(
			final X509Certificate certificate) {
		return new CertificateMatcher(certificate);
	}
}
