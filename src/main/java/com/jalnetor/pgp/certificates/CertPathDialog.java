/*
 * Shows the review of a certificate path as a list: one summary row saying whether the path is
 * valid, then one row per certificate with its subject and the errors the reviewer recorded for
 * it. The constructor stores the path, the validity flag and the PKIXCertPathReviewer. onCreate
 * builds all rows at once and gives them to a CertPathAdapter, which calls back into bindItemView
 * for each row. Tapping a row opens its full text through showMessage.
 */
package com.jalnetor.pgp.certificates;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.PgpCertificateHelper;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

import org.bouncycastle.i18n.ErrorBundle;
import org.bouncycastle.x509.PKIXCertPathReviewer;

public class CertPathDialog extends Dialog {
	private CertPath certPath;
	private boolean valid;
	private PKIXCertPathReviewer reviewer;
	private ItemListAdapter adapter;

	public CertPathDialog(Context context, CertPath certPath, boolean valid, PKIXCertPathReviewer reviewer) {
		super(context);
		this.certPath = certPath;
		this.valid = valid;
		this.reviewer = reviewer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		ListView listView = (ListView) CollectionUtils.findView(this, R.id.list);

		adapter = new CertPathAdapter(this, getContext(), R.layout.simple_list_item);

		List<Object> items = buildItems();
		adapter.setItems(items);

		listView.setAdapter(adapter);
	}

	/**
	 * Each bind replaces the row's click listener, so a recycled row always opens the item it
	 * currently shows.
	 */
	protected void bindItemView(View view, Object item) {
		LinearLayout root = CollectionUtils.cast(view);
		getTextView(root).setText("" + item);
		root.setOnClickListener(new ErrorDetailClickListener(this, item));
	}

	private TextView getTextView(LinearLayout root) {
		// extract or build text view
		Context context = getContext();
		// A freshly inflated row has no child yet, so a full-width, padded 16-size text view is
		// added to it; a recycled row already holds that view at index 0.
		if (root.getChildCount() == 0) {
			TextView textView = new TextView(context);
			return (TextView) LayoutBuilder
					.add(root, textView)
					.fillWidth()
					.textSize(16)
					.padding(8)
					.getView();
		} else {
			TextView textView = CollectionUtils.cast(root.getChildAt(0));
			return textView;
		}
	}

	private List<Object> buildItems() {
		List<Object> items = CollectionUtils.newList();

		List<X509Certificate> certificates = PgpCertificateHelper.getCertificatesOf(certPath);

		// The reviewer's errors are read for the summary only when the path is invalid; its first
		// error list holds the errors not tied to any single certificate.
		if (valid) {
			items.add("VALID certificates path.");
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("INVALID certificates path.\n");
			appendErrors(CollectionUtils.cast(reviewer.getErrors()[0]), builder);
			items.add(builder.toString());
		}

		// Rows are numbered from 1, while getErrors takes the 0-based certificate index, so the
		// third certificate is labelled "3)" and reads getErrors(2).
		for (int i = 0; i < certificates.size(); i++) {
			X509Certificate certificate = certificates.get(i);
			List errors = CollectionUtils.cast(reviewer.getErrors(i));

			StringBuilder builder = new StringBuilder();
			builder.append(i + 1 + ") " + certificate.getSubjectDN() + "\n");
			appendErrors(errors, builder);

			items.add(builder.toString());
		}

		return items;
	}

	/**
	 * An empty list adds nothing; otherwise each error is numbered from 1, rendered in the default
	 * locale and followed by a blank line.
	 */
	private void appendErrors(List<ErrorBundle> errors, StringBuilder builder) {
		if (CollectionUtils.isNotEmpty(errors)) {
			builder.append("\n");
			builder.append("ERRORS: \n\n");
			for (int i = 0; i < errors.size(); i++) {
				ErrorBundle error = errors.get(i);
				builder.append("  " + (i + 1) + ". " + error.getText(Locale.getDefault()) + "\n\n");
			}
		}
	}

	void showMessage(Object item) {
		PgpCertificateHelper.showTextView(getContext(), item.toString());
	}
}
