/*
 * Holds the outcome of reviewing a certificate path: the PKIXCertPathReviewer, whether a check
 * ran, and the error, notification and note lists given to the package-private constructor, which
 * the getters return as stored.
 */
package com.jalnetor.pgp;

import java.security.cert.CertPath;
import java.util.List;

import org.bouncycastle.x509.PKIXCertPathReviewer;

public class CertPathResult {

	private PKIXCertPathReviewer reviewer;
	private List errors;
	private List notifications;
	private boolean checked;
	private List notes;

	final CertificateChainChecker owner;

	CertPathResult( CertificateChainChecker owner, PKIXCertPathReviewer reviewer, boolean checked, List errors,
			List notifications, List notes ) {
		this.owner = owner;
		this.reviewer = reviewer;
		this.errors = errors;
		this.notifications = notifications;
		this.checked = checked;
		this.notes = notes;
	}

	public List getErrors() {
		return errors;
	}

	public List getNotifications() {
		return notifications;
	}

	public PKIXCertPathReviewer getReviewer() {
		return reviewer;
	}

	/**
	 * Returns null when no reviewer was supplied, instead of failing.
	 */
	public CertPath getCertPath() {
		return reviewer != null ? reviewer.getCertPath() : null;
	}

	public List getNotes() {
		return notes;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Needs a reviewer, a completed check, a path the reviewer accepts and no errors; an unchecked
	 * result is never valid, even with an empty error list.
	 */
	public boolean isValid() {
		return reviewer != null && checked && reviewer.isValidCertPath() && errors.isEmpty();
	}
}
