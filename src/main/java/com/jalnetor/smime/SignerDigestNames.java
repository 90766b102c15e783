/*
 * Maps CMS digest algorithm OIDs to lowercase names in two spellings, hyphenated such as sha-256
 * and plain such as sha256. It joins the digest names used by a list of signer generators into one
 * comma-separated string. The hyphenated map is the default. Both maps are unmodifiable and built
 * once in the static initializer.
 */
package com.jalnetor.smime;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.internal.base.text.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.SignerInfoGenerator;

public class SignerDigestNames {
	public static final Map<ASN1ObjectIdentifier, String> digestNamesHyphenated;
	public static final Map<ASN1ObjectIdentifier, String> digestNamesPlain;
	public static final Map<ASN1ObjectIdentifier, String> defaultDigestNames;

	static {
		Map<ASN1ObjectIdentifier, String> map = CollectionUtils.newMap();
		map.put(CMSAlgorithm.MD5, "md5");
		map.put(CMSAlgorithm.SHA1, "sha-1");
		map.put(CMSAlgorithm.SHA224, "sha-224");
		map.put(CMSAlgorithm.SHA256, "sha-256");
		map.put(CMSAlgorithm.SHA384, "sha-384");
		map.put(CMSAlgorithm.SHA512, "sha-512");
		map.put(CMSAlgorithm.GOST3411, "gostr3411-94");

		// The local map is not kept anywhere else, so the wrapped public map cannot be changed.
		digestNamesHyphenated = Collections.unmodifiableMap(map);

		Map<ASN1ObjectIdentifier, String> map2 = CollectionUtils.newMap();
		map2.put(CMSAlgorithm.MD5, "md5");
		map2.put(CMSAlgorithm.SHA1, "sha1");
		map2.put(CMSAlgorithm.SHA224, "sha224");
		map2.put(CMSAlgorithm.SHA256, "sha256");
		map2.put(CMSAlgorithm.SHA384, "sha384");
		map2.put(CMSAlgorithm.SHA512, "sha512");
		map2.put(CMSAlgorithm.GOST3411, "gostr3411-94");

		digestNamesPlain = Collections.unmodifiableMap(map2);

		// Points at the same map instance, so the one-argument join uses hyphenated names.
		defaultDigestNames = digestNamesHyphenated;
	}

	public static String joinDigestNames(List<SignerInfoGenerator> signerInfoGenerators) {
		return joinDigestNames(signerInfoGenerators, defaultDigestNames);
	}

	public static String joinDigestNames(List<SignerInfoGenerator> signerInfoGenerators,
			Map<ASN1ObjectIdentifier, String> digestNames) {
		// A set drops duplicates, so two signers using SHA-256 give sha-256 only once. The joined
		// order is the set's iteration order.
		Set<String> names = CollectionUtils.newSet();

		for (SignerInfoGenerator generator : signerInfoGenerators) {
			// The lookup key is the algorithm OID alone, so digest parameters do not affect the
			// name.
			String name = digestNames.get(generator.getDigestAlgorithm().getAlgorithm());

			// An OID missing from the map gives unknown, and several unknown digests still give a
			// single unknown. For an MD5 signer and a SHA-1 signer with the default map, the
			// result holds md5 and sha-1.
			if (name == null) {
				names.add("unknown");
			} else {
				names.add(name);
			}
		}

		return StringUtils.join(names, ",");
	}
}
