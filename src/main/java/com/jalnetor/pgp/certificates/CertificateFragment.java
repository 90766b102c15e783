/*
 * Fragment that shows a certificate's text in a monospace view, with trust and untrust buttons and
 * an optional key-lookup area. onCreateView wires the three controls to listeners that call
 * startLookup, onTrust and onUntrust, which subclasses override along with lookupKey. Each setter
 * stores a flag and then calls updateButtons, which works out from those flags which views are
 * visible. A lookup disables its button and hands a PageRefreshTask to ThreadUtils.start.
 * startLoading runs lookupKey and reports back through runOnUi.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpActivityListener;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.service.Strings;

public class CertificateFragment extends PgpActivityListener {

	private TextView textView;
	private boolean trusted;
	private View untrustView;
	private View trustView;
	Button lookupButton;
	TextView lookupProgress;
	private View lookupContainer;
	private boolean lookupVisible;
	private boolean trustState;

	public CertificateFragment() {
		// called by Android
	}

	public CertificateFragment(PgpActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.certificate_dialog, null);
		textView = (TextView) CollectionUtils.findView(view, R.id.text);

		PgpCertificateHelper.setMonospaceFont(textView);

		lookupContainer = CollectionUtils.findView(view, R.id.key_lookup_container);
		lookupButton = (Button) CollectionUtils.findView(view, R.id.key_lookup);
		lookupProgress = (TextView) CollectionUtils.findView(view, R.id.key_lookup_progress);
		lookupProgress.setText("");
		lookupButton.setOnClickListener(new LookupClickListener(this));

		trustView = CollectionUtils.findView(view, R.id.trust);
		trustView.setOnClickListener(new TrustClickListener(this));
		untrustView = CollectionUtils.findView(view, R.id.untrust);
		untrustView.setOnClickListener(new UntrustClickListener(this));

		// trusted is reset on every view creation, so the trust buttons stay hidden until
		// setTrusted(true) is called. lookupVisible and trustState keep their earlier values.
		trusted = false;

		updateButtons();

		unsubscribe();

		return view;
	}

	protected void startLookup() {
		// The button is disabled before the task starts, so another tap cannot start a second
		// lookup until it is enabled again.
		lookupButton.setEnabled(false);
		setStatus(Strings.translate("Starting..."));
		ThreadUtils.start(getClass(), new PageRefreshTask(this));
	}

	void startLoading() {
		try {
			lookupKey();
			// Only the success path posts EnableButtonTask; a failure posts ShowErrorTask instead.
			runOnUi(new EnableButtonTask(this));
		} catch (Exception e) {
			Track.it(e);
			runOnUi(new ShowErrorTask(this, e));
		}
	}

	protected void lookupKey() throws Exception {
	}

	public void setStatus(String text) {
		runOnUi(new SetTextTask(this, text));
	}

	public void setText(CharSequence text) {
		// textView is assigned only in onCreateView, so the view must exist before this is called.
		textView.setText(text);
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;

		updateButtons();
	}

	public void setLookupVisible(boolean lookupVisible) {
		this.lookupVisible = lookupVisible;

		updateButtons();
	}

	public void setTrustState(boolean checked) {
		this.trustState = checked;

		updateButtons();
	}

	/**
	 * Example: trusted true with trustState false shows trust and hides untrust. Trusted false
	 * hides both, whatever trustState is. The lookup container follows lookupVisible alone.
	 */
	private void updateButtons() {
		if (trusted) {
			if (trustState) {
				CollectionUtils.hide(new View[]{trustView});
				CollectionUtils.show(new View[]{untrustView});
			} else {
				CollectionUtils.show(new View[]{trustView});
				CollectionUtils.hide(new View[]{untrustView});
			}
		} else {
			CollectionUtils.hide(new View[]{trustView, untrustView});
		}

		if (lookupVisible) {
			CollectionUtils.show(new View[]{lookupContainer});
		} else {
			CollectionUtils.hide(new View[]{lookupContainer});
		}
	}

	protected void onTrust() {
	}

	protected void onUntrust() {
	}
}
