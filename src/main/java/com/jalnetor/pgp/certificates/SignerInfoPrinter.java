/*
 * Appends rows describing a CMS signer to a vertical container. A SIGNER category holds the
 * matching certificate's subject and issuer, plus a highlighted EXPIRED row when that certificate
 * was not valid at the signing date. When no certificate matches, it says so and adds a second
 * category with the identifiers taken from the SignerId itself. Rows are added full width in call
 * order.
 */
package com.jalnetor.pgp.certificates;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.OidCache;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.service.Strings;

import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cms.SignerId;

public class SignerInfoPrinter {
	private Context context;
	private LinearLayout container;
	/**
	 * Made on first use: its cache file is on external storage (a desktop path off Android), which
	 * an app may not be allowed to create, and then the signer's rows could not be shown at all.
	 */
	private OidCache formatter;

	public SignerInfoPrinter(LinearLayout container) {
		this.container = container;
		context = container.getContext();
	}

	public void showSignerInfo(SignerId signerId, Date date, List<X509Certificate> certificates) {
		X500Name issuer = signerId.getIssuer();
		BigInteger serialNumber = signerId.getSerialNumber();
		byte[] subjectKeyIdentifier = signerId.getSubjectKeyIdentifier();

		// The signer id becomes a lookup key that is matched against the given certificates for
		// the date; a null result means no match and selects the "Not found" path below.
		X509Certificate certificate = PgpCertificateHelper.certificateOf(PgpCertificateHelper.findCertificate(
				PgpCertificateHelper.toCertificateInfo(signerId), date, CollectionUtils.newList(), certificates));

		addCategory("SIGNER");
		if (certificate != null) {
			addField("Subject", CollectionUtils.asString(certificate.getSubjectDN()));
			addField("Issuer", CollectionUtils.asString(certificate.getIssuerDN()));
			// When the date falls outside the certificate's notBefore to notAfter range, the row
			// lists both bounds and the checked date, each formatted by formatDisplayDate.
			boolean b = PgpCertificateHelper.isValidAt(certificate, date);
			if (!b) {
				Date notBefore = certificate.getNotBefore();
				Date notAfter = certificate.getNotAfter();
				String s = Strings.translate("Certificate is expired. It was valid since %s to %s. The date it is validate against is %s");
				String text = String.format(s, formatDate(notBefore), formatDate(notAfter), formatDate(date));
				addWarningField("EXPIRED", text);
			}
		} else {
			addField("", "Not found");
		}

		// The identifiers are listed only when no certificate was found, and each one the SignerId
		// lacks is skipped; a CMS signer id carries either an issuer and serial or a key
		// identifier.
		if (certificate == null) {
			addCategory("SIGNER CERTIFICATE ID");
			if (issuer != null) {
				addField("Issuer", CollectionUtils.asString(issuer));
			}
			if (serialNumber != null) {
				// The serial appears in hex followed by its decimal value in parentheses.
				String s = String.format("%s (%s)", PgpCertificateHelper.hexOf(serialNumber), serialNumber);
				addField("Serial number", s);
			}
			if (subjectKeyIdentifier != null) {
				addField("Key identifier", PgpCertificateHelper.hexEncode(subjectKeyIdentifier));
			}
		}
	}

	private String translate(String description) {
		try {
			if (formatter == null) {
				formatter = new OidCache();
			}
			description = formatter.lookupDescription(description);
		} catch (Exception e) {
			Track.it(e);
		}
		return description;
	}

	/**
	 * The root of the inflated category layout is itself the TextView, so the root is cast and its
	 * text set after it is added.
	 */
	private void addCategory(String text) {
		View view = View.inflate(context, R.layout.category, null);
		addView(view);
		TextView textView = CollectionUtils.cast(view);
		textView.setText(text);
	}

	private void addField(String label, String value) {
		addRow(label, value, false);
	}

	private void addWarningField(String label, String value) {
		addRow(label, value, true);
	}

	/**
	 * The bold flag does not change the font here; it colours the label with the list fragment's
	 * HIGHLIGHT_COLOR, which is how warning rows stand out.
	 */
	private void addRow(String label, String content, boolean bold) {
		View view = View.inflate(context, R.layout.content_and_label, null);
		addView(view);
		TextView contentView = (TextView) CollectionUtils.findView(view, R.id.content);
		TextView labelView = (TextView) CollectionUtils.findView(view, R.id.label);
		contentView.setText(content);
		labelView.setText(CollectionUtils.toLabel(label));

		if (bold) {
			CollectionUtils.setTextColor(labelView, CertificatesListFragment.HIGHLIGHT_COLOR);
		}
	}

	private void addView(View view) {
		LayoutBuilder
				.add(container, view)
				.fillWidth();
	}

	private String formatDate(Date date) {
		return PgpCertificateHelper.formatDisplayDate(date);
	}
}
