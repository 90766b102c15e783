/*
 * Screen that reads certificates from the content URI in the launching intent, lists each one by
 * subject and issuer, and imports them on request. onCreate builds the list and the Import and
 * Cancel buttons, then fills the adapter through readCertificates. Import reads the same URI a
 * second time, imports the holders as user keys, runs the shared Callback and closes the screen,
 * whether or not the import succeeded. Rows bound through bindCertificate get a click listener
 * tied to their own certificate.
 */
package com.jalnetor.pgp.certificates;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.UriUtils;
import com.jalnetor.commons.utils.ToastUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.KeySource;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.callback.Callback;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSException;

public class ImportCertificatesActivity extends MyActivity implements View.OnClickListener {

	private Button importButton;
	private Button cancelButton;
	private ItemListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template_no_scroll);

		ViewGroup content = (ViewGroup) CollectionUtils.findView(this, R.id.template_content);
		View list = View.inflate(this, R.layout.listview, null);
		LayoutBuilder.add(content, list).fill();

		ViewGroup buttons = (ViewGroup) CollectionUtils.findView(this, R.id.template_buttons);
		importButton = (Button) View.inflate(this, R.layout.template_button, null);
		importButton.setText(Strings.translate("Import"));
		cancelButton = (Button) View.inflate(this, R.layout.template_button_cancel, null);

		PgpCertificateHelper.wrapViewInGroup(buttons, importButton);
		PgpCertificateHelper.wrapViewInGroup(buttons, cancelButton);

		ListView listView = (ListView) CollectionUtils.findView(this, R.id.list);

		adapter = new ImportCertificatesAdapter(this, this, R.layout.simple_list_item);
		// If reading fails, loadCertificates returns an empty list, so the screen still opens,
		// just with no rows.
		List<Object> certificates = loadCertificates();
		adapter.setItems(certificates);

		listView.setAdapter(adapter);

		CollectionUtils.setOnClickListener(this, new View[] { importButton, cancelButton });
	}

	@Override
	public void onClick(View v) {
		if (v == importButton) {
			getToast();
		} else if (v == cancelButton) {
			cancel();
		}
	}

	/**
	 * Re-reads the certificates from the intent URI instead of taking them from the adapter, then
	 * imports them. Any exception is logged and its message is shown in a toast; String.valueOf
	 * turns a null message into the text "null".
	 */
	private void getToast() {
		try {
			List<X509CertificateHolder> o = readCertificates();
			PgpCertificateHelper.importHolders(o, KeySource.USER);
			ToastUtils.showToast(Strings.translate("Successfully imported."));

			Callback callback = CollectionUtils.getInstance(Callback.class);
			callback.run();
		} catch (Exception e) {
			Track.it(e);
			ToastUtils.showToast(String.valueOf(e.getMessage()));
		}

		// Reached on success and on failure alike, so every Import tap closes the activity.
		finish();
	}

	private void cancel() {
		finish();
	}

	/**
	 * Reuses rows: the first bind adds a TextView to an empty LinearLayout, and later binds of a
	 * recycled row take its first child instead. The row must therefore be a LinearLayout whose
	 * child 0 is that TextView.
	 */
	protected void bindCertificate(View row, X509CertificateHolder certificate) {
		LinearLayout container = (LinearLayout) CollectionUtils.cast(row);

		TextView text;
		if (container.getChildCount() == 0) {
			text = (TextView) LayoutBuilder.add(container, new TextView(this)).fill().textSize(16).padding(8).getView();
		} else {
			text = (TextView) CollectionUtils.cast(container.getChildAt(0));
		}

		// Concatenating with the empty string turns a null subject or issuer into "null" instead
		// of throwing.
		String subject = "" + certificate.getSubject();
		String issuer = "" + certificate.getIssuer();
		text.setText("S: " + subject + "\n" + "I: " + issuer);
		// A new listener is set on each bind, so a recycled row opens the certificate it shows
		// now, not one it showed earlier.
		View.OnClickListener clickListener = new ImportCertificateClickListener(this, certificate);
		container.setOnClickListener(clickListener);
	}

	void showMessage(Object message) {
		PgpCertificateHelper.showTextView(this, message.toString());
	}

	/**
	 * The cast reuses the holder list as a list of Object; if reading throws, the empty list
	 * created first is returned.
	 */
	private List<Object> loadCertificates() {
		List<Object> certificates = CollectionUtils.newList();
		try {
			Iterable<X509CertificateHolder> o = readCertificates();
			certificates = CollectionUtils.cast(o);
		} catch (Exception e) {
			Track.it(e);
			ToastUtils.showToast(String.valueOf(e.getMessage()));
		}
		return certificates;
	}

	/**
	 * The certificates come from PgpCertificateHelper.readSignerCertificates on the URI's stream,
	 * and the stream is closed in finally even when parsing throws.
	 */
	private List<X509CertificateHolder> readCertificates() throws IOException, FileNotFoundException, CMSException {
		Intent intent = getIntent();
		Uri data = intent.getData();
		InputStream certificatesStream = UriUtils.openInputStream(data);
		try {
			List<X509CertificateHolder> certificates = CollectionUtils.toList(PgpCertificateHelper.readSignerCertificates(certificatesStream));
			return certificates;
		} finally {
			certificatesStream.close();
		}
	}
}
