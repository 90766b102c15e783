/*
 * List adapter that passes each row's item to CertificatesListActivity.bindCertificate, so the row
 * content is built by the activity.
 */
package com.jalnetor.pgp.certificates;

import android.content.Context;
import android.view.View;

import com.elmelia.UnexpectedException;

import java.security.cert.X509Certificate;

class CertificateListAdapter extends ItemListAdapter {
	final CertificatesListActivity activity;

	CertificateListAdapter(CertificatesListActivity activity, Context context, int resource) {
		super(context, resource);
		this.activity = activity;
	}

	@Override
	protected void bindItemView(View view, Object item) {
		// Only X509Certificate items may be in the list; any other type, and null, throws
		// UnexpectedException.
		if (!(item instanceof X509Certificate)) {
			throw new UnexpectedException(item);
		}
		activity.bindCertificate(view, (X509Certificate) item);
	}
}
