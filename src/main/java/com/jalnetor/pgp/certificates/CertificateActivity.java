/*
 * Shows one X509 certificate, read from the file named by the intent's "Path" extra, in a pager
 * with a Certificate tab and a Path tab. onCreate reads the path, subscribes a TrustStateCallback
 * on the shared event bus and builds the fragments and tabs, in that order. loadContent hands a
 * ReloadRunnable to a background thread, while loadCertificate parses the file, posts view updates
 * to the UI thread and gives the list fragment the certificate, the current time and a one-element
 * path. Any failure there is tracked and ends the activity through FinishWithErrorRunnable.
 * trustCertificate and untrustCertificate use the certificate field, so they depend on a load
 * having set it.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.support.v4.view.MyViewPager;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.Clock;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.pgp.service.Strings;
import com.elmelia.TabsPagerAdapter;
import com.elmelia.eventing.Subscription;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

public class CertificateActivity extends PgpActivity {

	private TabsPagerAdapter pagerAdapter;
	private MyViewPager pager;

	CertificatesListFragment certificateView;
	CertificateFragment page;
	X509Certificate certificate;
	/**
	 * Holds the file path taken from the intent; loadCertificate reads it later on the loading
	 * thread.
	 */
	private TextHolder pathArgs = new TextHolder();
	private Subscription subscription = CollectionUtils.newSubscription();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs);
		if (savedInstanceState != null) {
			// Restart from scratch instead of restoring state.
			finish();
			startActivity(getIntent());
			return;
		}

		readArguments();
		subscribeEvents();
		setupViews();
	}

	@Override
	protected void onDestroy() {
		// Removes the same Subscription that subscribeEvents registered, so the callback gets no
		// events after the activity is gone.
		CollectionUtils.getEventBus().unsubscribe(subscription);
		super.onDestroy();
	}

	@Override
	protected void loadContent() {
		startLoading();
	}

	private void startLoading() {
		ThreadUtils.start(getClass(), new ReloadRunnable(this));
	}

	void loadCertificate() {
		Track.me("Issue_01", "1.1");
		try {
			Track.me("Issue_01", "1.2");
			// A missing "Path" extra leaves the text null, and new File(null) throws
			// NullPointerException, which the catch below turns into a tracked error and finish.
			certificate = PgpCertificateHelper.readX509Certificate(new File(pathArgs.text));

			boolean trusted = PgpCertificateHelper.isSelfIssued(certificate);
			Track.me("Issue_01", "1.3");

			runOnUi(new UpdateViewRunnable(this, trusted));

			Track.me("Issue_01", "1.5");
			Date date = Clock.now();
			Track.me("Issue_01", "1.6");
			// The path holds just the certificate itself, so its size is 1.
			List<X509Certificate> path = CollectionUtils.asList(new X509Certificate[] { certificate });
			Track.me("Issue_01", "1.7");

			certificateView.setReviewer(new CertificateArgs(certificate, date, path));
			Track.me("Issue_01", "1.8");
		} catch (Exception e) {
			Track.me("Issue_01", "1.9");
			Track.it(e);
			// Tracks the exception first, then posts the finish to the UI thread.
			finishWithError(e);
		}
	}

	public void setupViews() {
		certificateView = new CertificatesListFragment(this);
		page = new TrustFragment(this);

		pagerAdapter = new CertificatePagerAdapter(this, getSupportFragmentManager());
		pagerAdapter.addTab(1, Strings.translate("Certificate"));
		pagerAdapter.addTab(2, Strings.translate("Path"));

		pager = (MyViewPager) CollectionUtils.findView(this, R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) CollectionUtils.findView(this, R.id.indicator);
		PgpCertificateHelper.setupPager(this, pager, indicator, pagerAdapter);
	}

	private void finishWithError(final Exception exception) {
		runOnUi(new FinishWithErrorRunnable(this, exception));
	}

	private void readArguments() {
		Bundle args = getIntent().getExtras();
		pathArgs.text = args.getString("Path");
	}

	private void subscribeEvents() {
		CollectionUtils.getEventBus().subscribe(subscription, new TrustStateCallback(this));
	}

	protected void trustCertificate(CertificateFragment page) {
		// Uses the field filled by loadCertificate, then mirrors the new state on the given
		// fragment.
		PgpCertificateHelper.addTrustedCertificate(certificate);
		page.setTrustState(true);
	}

	protected void untrustCertificate(CertificateFragment page) {
		PgpCertificateHelper.removeTrustedCertificate(certificate);
		page.setTrustState(false);
	}
}
