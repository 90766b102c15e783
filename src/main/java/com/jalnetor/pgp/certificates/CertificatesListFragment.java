/*
 * Shows a certificate chain as a list of CertChainEntry rows, with a progress text and a try-again
 * button while the chain is being built. setReviewer stores the arguments and posts InitRunnable,
 * and startBuildOnce starts RefreshRunnable at most once per fragment instance.
 * loadSystemCertificates reports progress, reads the trusted certificates and hands them to
 * LoadKeysRunnable, while validateCertPath runs CertLookupRunnable. Results and errors come back
 * through showResults and showError, both posted with runOnUi. Tapping a row shows its certificate
 * with a trust toggle, or plain text when the entry has no certificate.
 */
package com.jalnetor.pgp.certificates;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.spans.SpanUtils;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpActivityListener;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.screens.CertificateDialog;
import com.jalnetor.pgp.screens.keytabs.CertChainEntry;
import com.jalnetor.pgp.screens.keytabs.CertChainLoader;
import com.jalnetor.pgp.service.Strings;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

import org.bouncycastle.i18n.ErrorBundle;

public class CertificatesListFragment extends PgpActivityListener implements View.OnClickListener {
	private static final int MUTED_COLOR = Color.GRAY;
	/**
	 * Used here to colour error lines and by SignerInfoPrinter to colour warning labels, which is
	 * why it is public.
	 */
	public static final int HIGHLIGHT_COLOR = 0xffff8888;

	CertificateArgs reviewer;
	CertChainLoader tabs;

	ListView listView;
	View tryAgainButton;
	TextView progressText;
	private ItemListAdapter adapter;

	/**
	 * Set by startBuildOnce, so a second request for the build, from onCreateView or elsewhere,
	 * does not start another RefreshRunnable.
	 */
	private boolean pathBuildStarted;

	public CertificatesListFragment() {
	}

	public CertificatesListFragment(PgpActivity o) {
		super(o);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Track.me("Issue_01", "2.1 - onCreateView");

		View view = inflater.inflate(R.layout.certificates_list_dialog, null);

		listView = (ListView) CollectionUtils.findView(view, R.id.list);
		tryAgainButton = CollectionUtils.findView(view, R.id.try_again);
		progressText = (TextView) CollectionUtils.findView(view, R.id.textual_progress);

		adapter = new ItemAdapter(this, getUiContext(),
				R.layout.certificate_path_element);
		listView.setAdapter(adapter);

		tryAgainButton.setOnClickListener(this);

		// Starting state: the progress text is shown, the list is hidden and retry stays disabled
		// until the build reports back.
		CollectionUtils.show(progressText);
		CollectionUtils.hide(listView);
		progressText.setText(Strings.translate("Loading..."));
		tryAgainButton.setEnabled(false);

		// setReviewer may come before or after the view exists; if the reviewer is already set,
		// the build starts here, and startBuildOnce stops a second start.
		if (reviewer != null) {
			startBuildOnce();
		}

		unsubscribe();
		return view;
	}

	void updateItems(List list) {
		adapter.setItems(list);
	}

	void showDetails(Object item) {
		CertChainEntry entry = CollectionUtils.cast(item);

		// An entry with a certificate opens a trust-toggle dialog whose trusted state is set after
		// show(), from the current trusted store; any other entry shows its toString text.
		if (entry.certificate != null) {
			X509Certificate certificate = entry.certificate;
			String text = certificate.toString();
			CertificateDialog dialog = new TrustToggleTask(this, getUiContext(), text, certificate);
			dialog.show();
			dialog.setTrusted(PgpCertificateHelper.isTrustedCertificate(certificate));
		} else {
			String text = item.toString();
			PgpCertificateHelper.showTextView(getUiContext(), text);
		}
	}

	void trustCertificate(X509Certificate certificate) {
		PgpCertificateHelper.addTrustedCertificate(certificate);
	}

	void untrustCertificate(X509Certificate certificate) {
		PgpCertificateHelper.removeTrustedCertificate(certificate);
	}

	/**
	 * The main text lists whichever of subject, issuer, serial number and key id are present. The
	 * status shows the entry's coloured status text, or else its description, followed by
	 * highlighted errors. The same listener is put on the row, its text container and the text
	 * view.
	 */
	protected void bindItemView(View view, Object item) {
		View textContainer = CollectionUtils.findView(view, R.id.text_container);
		TextView textView = (TextView) CollectionUtils.findView(view, R.id.text);
		TextView statusView = (TextView) CollectionUtils.findView(view, R.id.status);
		CertChainEntry entry = CollectionUtils.cast(item);

		SpannableStringBuilder text = new SpannableStringBuilder();
		if (entry.subject != null) {
			appendField(text, "Subject", entry.subject);
		}
		if (entry.issuer != null) {
			appendField(text, "Issuer", entry.issuer);
		}
		if (entry.serialNumber != null) {
			appendField(text, "Serial Number", PgpCertificateHelper.hexOf(entry.serialNumber));
		}
		if (entry.fingerprint != null) {
			appendField(text, "Subject Key ID", PgpCertificateHelper.hexEncode(entry.fingerprint));
		}
		textView.setText(text);

		SpannableStringBuilder s = new SpannableStringBuilder();
		if (entry.status != null) {
			CollectionUtils.append(s, entry.getStatusText(MUTED_COLOR, HIGHLIGHT_COLOR));
		} else if (entry.description != null) {
			CollectionUtils.append(s, entry.description);
		}
		appendErrors(s, entry.errors);
		statusView.setText(s);

		ActionClickListener l = new ActionClickListener(this, item);
		CollectionUtils.setOnClickListener(l, view, textContainer, textView);
	}

	/**
	 * The blank line is only inserted between fields, so Subject A followed by Issuer B gives
	 * "Subject:\n  A\n\nIssuer:\n  B".
	 */
	private void appendField(SpannableStringBuilder text, String field, Object value) {
		if (CollectionUtils.hasText(text))
			text.append("\n\n");
		text.append(field + ":\n  " + value);
	}

	/**
	 * Each error is numbered from 1 and coloured with HIGHLIGHT_COLOR, and a blank line separates
	 * the errors from the status text before them.
	 */
	private void appendErrors(SpannableStringBuilder sb, List<ErrorBundle> errors) {
		if (!CollectionUtils.isEmpty(errors)) {
			sb.append("\n\n");
			sb.append("ERRORS: \n\n");
			for (int i = 0; i < errors.size(); i++) {
				ErrorBundle error = errors.get(i);
				SpanUtils.appendStyled(sb, "  " + (i + 1) + ". " + error.getText(Locale.getDefault()) + "\n\n",
						SpanUtils.foregroundColor(HIGHLIGHT_COLOR));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == tryAgainButton) {
			retryValidation();
		}
	}

	/**
	 * Retry is disabled before the lookup starts, so repeated taps do not start more lookups; the
	 * lookup reuses the stored reviewer.
	 */
	private void retryValidation() {
		tryAgainButton.setEnabled(false);
		validateCertPath(reviewer);
	}

	public void setReviewer(CertificateArgs reviewer) throws Exception {
		this.reviewer = reviewer;
		runOnUi(new InitRunnable(this));
	}

	final void startBuildOnce() {
		if (!pathBuildStarted) {
			pathBuildStarted = true;
			ThreadUtils.start(new RefreshRunnable(this));
		}
	}

	/**
	 * On failure the error message replaces the status and no list is loaded; on success the
	 * certificates go to LoadKeysRunnable through runOnUi.
	 */
	final void loadSystemCertificates() {
		showStatus(Strings.translate("Retrieving system certificates..."));

		List<X509Certificate> certificates = null;
		try {
			certificates = PgpCertificateHelper.getTrustedCertificates();
		} catch (Exception e) {
			Track.it(e);
			showStatus("Error: " + e.getMessage());
			return;
		}

		showStatus(Strings.translate("Building path..."));

		runOnUi(new LoadKeysRunnable(this, certificates));
	}

	/**
	 * The text change is posted through runOnUi rather than set directly.
	 */
	private void showStatus(String text) {
		runOnUi(new SetTextRunnable(this, text));
	}

	/**
	 * Each call starts a new CertLookupRunnable through ThreadUtils, tagged with this class.
	 */
	void validateCertPath(CertificateArgs reviewer) {
		ThreadUtils.start(getClass(), new CertLookupRunnable(this, reviewer));
	}

	void showResults(List<CertChainEntry> list) {
		runOnUi(new ShowListRunnable(this, list));
	}

	void showError(Exception o) {
		runOnUi(new ShowErrorTask2(this, o));
	}

	void hideProgress() {
		CollectionUtils.hide(progressText);
	}

	/**
	 * getActivity returns null once the fragment is detached, and finishing is skipped in that
	 * case.
	 */
	protected void closeActivity() {
		FragmentActivity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
