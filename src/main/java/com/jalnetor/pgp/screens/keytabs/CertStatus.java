/*
 * Lists how a chain row's certificate was found or judged, and turns each status into styled
 * display text.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.spans.SpanUtils;
import com.elmelia.UnexpectedException;

public enum CertStatus {
	TrustedRoot, Attached, Web, Signer, SelfSigned, ExplicitlyTrusted, Database, NotFound, WebCache;

	/**
	 * Maps a status to a message coloured with color1, or with color2 for SelfSigned and NotFound.
	 * A null status gives "UNKNOWN".
	 */
	public static CharSequence describe(CertStatus status, int color1,
			int color2) {
		String s;
		boolean red = false;
		if (status == null) {
			s = "UNKNOWN";
		} else if (status == Attached) {
			s = "FOUND (WAS ATTACHED)";
		} else if (status == Signer) {
			s = "FOUND (SIGNER CERTIFICATE)";
		} else if (status == TrustedRoot) {
			s = "FOUND (SYSTEM TRUSTED ANCHOR)";
		} else if (status == Web) {
			s = "FOUND (ON WEB)";
		} else if (status == WebCache) {
			s = "FOUND (WEB CACHE)";
		} else if (status == SelfSigned) {
			s = "SELF-SIGNED. This is a self-signed certificate. The only thing you can do is to validate and certify it's content by yourself. (Click to proceed).";
			red = true;
		} else if (status == ExplicitlyTrusted) {
			s = "EXPLICITLY TRUSTED";
		} else if (status == Database) {
			s = "FOUND (INTERNAL STORAGE)";
		} else if (status == NotFound) {
			s = "NOT FOUND";
			red = true;
		} else {
			// All nine constants have a branch above, so this is reached only if a constant is
			// added without one.
			throw new UnexpectedException(status);
		}
		return SpanUtils.styled(s, SpanUtils.foregroundColor(red ? color2 : color1));
	}
}
