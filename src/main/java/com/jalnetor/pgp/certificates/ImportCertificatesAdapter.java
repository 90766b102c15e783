/*
 * Binds rows of the certificate import list by passing each X509CertificateHolder to
 * ImportCertificatesActivity.bindCertificate.
 */
package com.jalnetor.pgp.certificates;

import android.content.Context;
import android.view.View;

import com.elmelia.UnexpectedException;

import org.bouncycastle.cert.X509CertificateHolder;

class ImportCertificatesAdapter extends ItemListAdapter {

	final ImportCertificatesActivity activity;

	ImportCertificatesAdapter(ImportCertificatesActivity activity, Context context, int layoutId) {
		super(context, layoutId);
		this.activity = activity;
	}

	@Override
	protected void bindItemView(View view, Object item) {
		// Any other item type stops binding: an UnexpectedException carrying that item is thrown.
		if (!(item instanceof X509CertificateHolder))
			throw new UnexpectedException(item);
		X509CertificateHolder x509CertificateHolder = (X509CertificateHolder) item;
		activity.bindCertificate(view, x509CertificateHolder);
	}
}
