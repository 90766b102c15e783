/*
 * Holds a signer id, a signing date and the candidate certificates so the signer rows can be drawn
 * later; populate builds a SignerInfoPrinter for the given layout and prints the signer info into
 * it.
 */
package com.jalnetor.pgp.certificates;

import android.widget.LinearLayout;

import com.jalnetor.pgp.lookup.LayoutPopulator;

import java.util.Date;
import java.util.List;

import org.bouncycastle.cms.SignerId;

class SignerInfoCallback implements LayoutPopulator {
	final SignatureActivity activity;
	private final SignerId signerId;
	private final Date date;
	private final List certificates;

	SignerInfoCallback(SignatureActivity activity, SignerId signerId, Date date, List certificates) {
		this.activity = activity;
		this.signerId = signerId;
		this.date = date;
		this.certificates = certificates;
	}

	@Override
	public void populate(LinearLayout layout) {
		new SignerInfoPrinter(layout).showSignerInfo(signerId, date, certificates);
	}
}
