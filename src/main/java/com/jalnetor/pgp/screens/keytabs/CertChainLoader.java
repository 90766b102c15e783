/*
 * Walks from a signer certificate up through its issuers, showing each step as it happens. Each
 * issuer is looked up in order in the trusted list, the attached list, stored entries and finally
 * the web. Every change to the shared chain list is reported through onChainChanged, which
 * subclasses override. When the walk ends at a trusted root or an explicitly trusted certificate,
 * a PKIX path review attaches per-row errors, and isChainTrusted reports whether no row has any.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.Clock;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.CertificateEntry;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.PgpFilters;

import java.security.cert.CertPath;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.bouncycastle.i18n.ErrorBundle;
import org.bouncycastle.i18n.filter.TrustedInput;
import org.bouncycastle.jce.X509Principal;
import org.bouncycastle.x509.PKIXCertPathReviewer;

/**
 * Resolves a signer certificate's issuer chain step by step and reports each intermediate state
 * through onChainChanged. The chain list grows by one entry per found issuer while the walk runs,
 * and holds the reviewed result after it ends.
 */
public class CertChainLoader {
	/**
	 * Bouncy Castle's CertPathReviewer message bundle, so the validity errors added below render
	 * like the reviewer's own errors.
	 */
	private static final String MESSAGES_BUNDLE = "org.bouncycastle.x509.CertPathReviewerMessages";

	/**
	 * Working list shown to the UI; rows are replaced in place as each lookup finishes.
	 */
	private List<CertChainEntry> chain = CollectionUtils.newList();

	private List<X509Certificate> trustedCerts;
	private List<X509Certificate> attachedCerts;
	private Date validationDate;
	/**
	 * Stays false unless buildChain ends at a trusted entry and every row is free of errors.
	 */
	private boolean chainTrusted;

	public CertChainLoader(List<X509Certificate> trustedCerts,
			Collection<X509Certificate> attachedCerts, Date validationDate) {
		if (validationDate == null) {
			// A null validation date means "check against the current time".
			validationDate = Clock.now();
		}
		this.trustedCerts = trustedCerts;
		this.attachedCerts = CollectionUtils.toList(attachedCerts);
		this.validationDate = validationDate;

		// Placeholder row that listeners see before any build; both build methods clear it first.
		addToChain(new CertChainEntry(null, null, "Loading..."));
	}

	public List<CertChainEntry> buildChainFor(CertificateInfo timestampInfo)
			throws Exception {

		// Attached certificates are imported as EXTRACTED and notifyServers is called before the
		// signer search begins.
		PgpCertificateHelper.importCers(attachedCerts, KeySource.EXTRACTED);
		PgpCertificateHelper.notifyServers();

		CertChainEntry signer = PgpCertificateHelper.findCertificate(timestampInfo,
				validationDate, trustedCerts, attachedCerts);
		if (signer != null) {
			List<CertChainEntry> chain = buildChain(signer.certificate);
			return chain;
		} else {
			// No signer was found: the chain becomes a single NotFound row built from the
			// timestamp info.
			X509Principal issuer;
			if (timestampInfo.subject != null) {
				// The timestamp subject's string form is used as this row's issuer name; it is
				// parsed by X509Principal, and any parse exception propagates.
				issuer = new X509Principal(timestampInfo.subject.toString());
			} else {
				issuer = null;
			}
			clearChain();
			CertChainEntry unknown = new CertChainEntry();
			unknown.issuer = issuer;
			unknown.status = CertStatus.NotFound;
			unknown.serialNumber = timestampInfo.serialNumber;
			// The timestamp's publicKey value is stored in the fingerprint field.
			unknown.fingerprint = timestampInfo.publicKey;
			addToChain(unknown);
			notifyChanged();

			List<CertChainEntry> chain = this.chain;
			return chain;
		}
	}

	/**
	 * Each pass appends the found issuer to the chain. The loop stops at an explicitly trusted,
	 * self-signed, trusted-root, not-found or failed-lookup step.
	 */
	public List<CertChainEntry> buildChain(X509Certificate cert)
			throws Exception {
		// Removes the placeholder or the rows from an earlier build.
		clearChain();
		addToChain(new CertChainEntry(cert, CertStatus.Signer));

		while (true) {
			// Explicit trust is checked before self-signing, so a self-signed certificate that is
			// also trusted shows as ExplicitlyTrusted; in both cases the current certificate's
			// last row is replaced with the final status.
			if (PgpCertificateHelper.isTrustedCertificate(cert)) {
				chain.remove(chain.size() - 1);
				addToChain(new CertChainEntry(cert,
						CertStatus.ExplicitlyTrusted));
				notifyChanged();
				break;
			}
			if (PgpCertificateHelper.isSelfSigned(cert)) {
				chain.remove(chain.size() - 1);
				addToChain(new CertChainEntry(cert, CertStatus.SelfSigned));
				notifyChanged();
				break;
			}

			// Temporary row naming the issuer being searched for; the code below replaces
			// it.
			addToChain(new CertChainEntry(cert.getIssuerDN(), null, "Loading..."));
			notifyChanged();

			CertChainEntry nextCert;
			try {
				nextCert = findIssuer(cert, validationDate);
			} catch (WebCertificateLookupException e) {
				Track.it(e);
				chain.remove(chain.size() - 1);
				addToChain(new CertChainEntry(cert.getIssuerDN(), null,
						"FAILED TO LOOKUP NEXT. " + e.getMessage()));
				notifyChanged();
				break;
			}

			if (nextCert == null) {
				chain.remove(chain.size() - 1);
				addToChain(new CertChainEntry(cert.getIssuerDN(), null,
						CertStatus.NotFound));
				notifyChanged();
				break;
			}
			// Replaces the loading row with the found issuer.
			chain.remove(chain.size() - 1);
			addToChain(nextCert);
			notifyChanged();

			if (nextCert.status == CertStatus.TrustedRoot) {
				break;
			}
			// Continue the walk from the issuer just found.
			cert = nextCert.certificate;
		}

		// Never null: every branch above replaces a row rather than removing one, so at least the
		// signer row remains.
		CertChainEntry lastEntry = CollectionUtils.last(chain);

		// Only trusted endings are path-reviewed; other endings leave the rows' error lists
		// untouched.
		if (lastEntry.status == CertStatus.TrustedRoot
				|| lastEntry.status == CertStatus.ExplicitlyTrusted) {
			// The trusted entry is taken off the chain, then re-added in the finally block, so
			// the last entry survives even if path review throws.
			chain.remove(chain.size() - 1);
			try {
				// Empty when the signer itself was explicitly trusted, so no review runs and only
				// the validity check below applies.
				if (CollectionUtils.isNotEmpty(chain)) {
					CertificateFactory factory = CertificateFactory
							.getInstance("X.509");
					List<X509Certificate> certs = CollectionUtils.newList();
					for (CertChainEntry item : chain) {
						certs.add(item.certificate);
					}

					CertPath certPath = factory.generateCertPath(certs);

					// The last certificate is the sole trust anchor for the review.
					Set<TrustAnchor> trustedSet = PgpCertificateHelper
							.toTrustAnchors(new X509Certificate[] { lastEntry.certificate });

					PKIXCertPathReviewer review = PgpCertificateHelper.createReviewer(
							certPath, trustedSet, validationDate);
					// The path follows chain order, so the reviewer's errors for index i belong to
					// chain row i.
					for (int i = 0; i < chain.size(); ++i) {
						CertChainEntry entryUi = chain.get(i);
						List<ErrorBundle> errors = CollectionUtils.cast(review
								.getErrors(i));
						entryUi.errors = errors;
					}
				}
			} finally {
				chain.add(lastEntry);
			}

			try {
				// At this point cert is the certificate whose issuer search ended the loop: for a
				// TrustedRoot ending it is the root's child, for an ExplicitlyTrusted ending it is
				// the trusted certificate itself. Any date error is filed on the last row.
				cert.checkValidity(validationDate);
			} catch (CertificateNotYetValidException cnve) {
				ErrorBundle bundle = new ErrorBundle(MESSAGES_BUNDLE,
						"CertPathReviewer.certificateNotYetValid",
						new Object[] { new TrustedInput(cert.getNotBefore()) });
				lastEntry.errors.add(bundle);
			} catch (CertificateExpiredException cee) {
				ErrorBundle bundle = new ErrorBundle(MESSAGES_BUNDLE,
						"CertPathReviewer.certificateExpired",
						new Object[] { new TrustedInput(cert.getNotAfter()) });
				lastEntry.errors.add(bundle);
			}
			// Any error from the review or from the date check makes the chain untrusted.
			chainTrusted = hasNoErrors(chain);
			notifyChanged();
		}
		return chain;
	}

	/**
	 * Returns true for an empty list; returns false as soon as any row has a non-empty errors
	 * list.
	 */
	private static boolean hasNoErrors(List<CertChainEntry> errorChain) {
		for (CertChainEntry entry : errorChain) {
			if (CollectionUtils.isNotEmpty(entry.errors)) {
				return false;
			}
		}
		return true;
	}

	private void notifyChanged() {
		// onChainChanged receives the result of CollectionUtils.toList rather than the field
		// itself.
		List<CertChainEntry> chain = CollectionUtils.toList(this.chain);
		onChainChanged(chain);
	}

	/**
	 * Hook for subclasses; the base class ignores chain updates.
	 */
	protected void onChainChanged(List<CertChainEntry> chain) {
	}

	private void clearChain() {
		CollectionUtils.removeAll(chain);
	}

	private void addToChain(CertChainEntry entry) {
		chain.add(entry);
	}

	private CertChainEntry findIssuer(X509Certificate cert, Date validationDate)
			throws Exception {
		// Sources are tried in a fixed order and the first valid match wins: trusted list
		// (TrustedRoot), attached list (Attached), stored entries (status from their details),
		// then the web (Web). Returns null if none matches.
		List<X509Certificate> trusted = filterIssuers(cert, getTrustedCerts());
		X509Certificate trustedCert = PgpCertificateHelper.findValidCertificate(trusted,
				validationDate);
		if (trustedCert != null) {
			return new CertChainEntry(trustedCert, CertStatus.TrustedRoot);
		}

		List<X509Certificate> attached = filterIssuers(cert,
				getAttachedCerts());
		X509Certificate attachedCert = PgpCertificateHelper.findValidCertificate(attached,
				validationDate);
		if (attachedCert != null) {
			return new CertChainEntry(attachedCert, CertStatus.Attached);
		}

		List<CertificateEntry> found = lookupCacheEntries(cert);
		CertificateEntry clientEntry = PgpCertificateHelper.findValidEntry(found,
				validationDate);
		if (clientEntry != null) {
			CertStatus status = PgpCertificateHelper.statusOf(clientEntry.details);
			return new CertChainEntry(clientEntry.certificate, status);
		}

		List<X509Certificate> webCerts = lookupWebCerts(cert);
		X509Certificate clientWebCert = PgpCertificateHelper.findValidCertificate(webCerts,
				validationDate);
		if (clientWebCert != null) {
			return new CertChainEntry(clientWebCert, CertStatus.Web);
		}

		return null;
	}

	private List<X509Certificate> getAttachedCerts() {
		return attachedCerts;
	}

	private List<X509Certificate> getTrustedCerts() {
		return trustedCerts;
	}

	private List<X509Certificate> lookupWebCerts(X509Certificate cert)
			throws Exception {
		List<X509Certificate> found;
		try {
			// Any failure from the issuer download is rethrown as WebCertificateLookupException,
			// which buildChain turns into a message row.
			found = PgpCertificateHelper.getIssuerCertificates(cert);
		} catch (Exception e) {
			throw new WebCertificateLookupException(e);
		}

		// Downloaded certificates are imported as WEB only when useKeyIdentifier is set.
		if (PgpCertificateHelper.useKeyIdentifier) {
			PgpCertificateHelper.importCers(found, KeySource.WEB);
			PgpCertificateHelper.notifyServers();
		}

		return PgpCertificateHelper.findSignedBy(cert, found);
	}

	private List<CertificateEntry> lookupCacheEntries(X509Certificate cert)
			throws WebCertificateLookupException {
		// The raw Collection cast lets the entry list pass through the generic filter.
		return CollectionUtils.filter((Collection) PgpCertificateHelper
				.findCertificateEntries(PgpCertificateHelper.certificateInfoOf(cert)),
				PgpFilters.certificateFilter(cert));
	}

	private List<X509Certificate> filterIssuers(X509Certificate cert,
			List<X509Certificate> certs) {
		// Narrows the candidates by the child's certificate info, then keeps only those that
		// findSignedBy accepts for the child.
		List<X509Certificate> webCerts = PgpCertificateHelper
				.filterCertificates(certs, PgpCertificateHelper.certificateInfoOf(cert));
		return PgpCertificateHelper.findSignedBy(cert, webCerts);
	}

	public boolean isChainTrusted() {
		return chainTrusted;
	}

}
