/*
 * Lists certificates in a ListView, taken from the intent's "Certificates" extra when present and
 * from PgpCertificateHelper.getTrustedCertificates otherwise. CertificateListAdapter gets its
 * items in onCreate, and bindCertificate fills each row with the subject DN. Tapping a row shows
 * the certificate's toString text through PgpCertificateHelper.showTextView.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.security.cert.X509Certificate;
import java.util.List;

public class CertificatesListActivity extends MyActivity {

	private ItemListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		ListView list = (ListView) CollectionUtils.findView(this, R.id.list);

		adapter = new CertificateListAdapter(this, this, R.layout.simple_list_item);
		List<Object> certificates = getToast();
		adapter.setItems(certificates);

		list.setAdapter(adapter);
	}

	protected void bindCertificate(View row, final X509Certificate certificate) {
		LinearLayout container = (LinearLayout) CollectionUtils.cast(row);

		TextView text = getOrCreateTextView(container);
		text.setText("" + certificate.getSubjectDN());

		// Setting the listener on every bind makes a reused row open the certificate it shows now,
		// not the one bound before.
		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMessage(certificate);
			}
		});
	}

	private TextView getOrCreateTextView(LinearLayout container) {
		TextView text;
		// A new row has no children, so a TextView is added once; later binds of the same row
		// reuse child 0.
		if (container.getChildCount() == 0) {
			text = (TextView) LayoutBuilder.add(container, new TextView(this)).fill().textSize(16).padding(8).getView();
		} else {
			text = (TextView) CollectionUtils.cast(container.getChildAt(0));
		}

		return text;
	}

	private List<Object> getToast() {
		List<Object> certificates = CollectionUtils.newList();
		try {
			// The certificates showCertificates gives, else the trusted ones.
			Iterable<X509Certificate> o = getIntent().hasExtra("Certificates")
					? (List<X509Certificate>) getIntent().getSerializableExtra("Certificates")
					: PgpCertificateHelper.getTrustedCertificates();
			certificates = CollectionUtils.cast(o);
		} catch (Exception e) {
			Track.it(e);
			// The list holds certificates only, so the error is shown as a toast.
			showToast(e.getMessage());
		}
		// After a failure this is still the empty list made above, so the ListView shows no rows.
		return certificates;
	}

	private void showMessage(Object message) {
		PgpCertificateHelper.showTextView(this, message.toString());
	}
}
