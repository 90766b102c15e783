/*
 * Shows one signature in two tabs: the signature details and its certificate path. onCreate reads
 * the signature, an optional signature file and a signer index from the extras, then builds the
 * tabs. loadContent starts SignatureRefreshRunnable on a background thread. If loadSignature finds
 * a nonzero key id, it sends the matching user ID record to the UI. Otherwise it builds the signer
 * id and certificate list, from the CMS file or from stored fields, and hands them to both
 * fragments.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.support.v4.view.MyViewPager;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.thread.ThreadUtils;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.BundleHelper;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.model.UserIdRecord;
import com.jalnetor.pgp.entities.SignatureInfo;
import com.jalnetor.pgp.service.Strings;
import com.jalnetor.pgp.service.ThemeHelper;
import com.jalnetor.pgp.screens.keytabs.CertificateInfo;
import com.elmelia.TabsPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.security.cert.CertStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInformation;

public class SignatureActivity extends PgpActivity {

	private MyViewPager pager;

	/**
	 * Both fragments are created in setupViews, and loadSignature writes to them, so setupViews
	 * must run before loading starts.
	 */
	CertificateLayoutFragment signatureView;
	CertificatesListFragment certificateView;

	private SignatureFileInfo args = new SignatureFileInfo();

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

		setupViews();
	}

	@Override
	protected void loadContent() {
		startLoading();
	}

	private void startLoading() {
		ThreadUtils.start(getClass(), new SignatureRefreshRunnable(this));
	}

	void loadSignature() {
		try {
			SignatureInfo signature = args.signature;
			File file = args.file;
			Date date = signature.signingTime;

			// A nonzero key id takes the PGP path; a zero key id takes the CMS path below.
			if (signature.keyId != 0) {
				UserIdRecord key = PgpCertificateHelper.findUserIdRecord(signature);
				runOnUi(new SignatureResultRunnable(this, key, signature));
			} else {
				SignerId signerId;
				List<X509Certificate> list = null;

				if (file != null) {
					FileInputStream stream = PgpCertificateHelper.openFileInput(file);
					try {
						CMSSignedData signedData = new CMSSignedData(stream);
						// The CertStore type "Collection" holds every certificate and CRL carried
						// in the signed data.
						CertStore certStore = signedData.getCertificatesAndCRLs("Collection", PgpCertificateHelper.PROVIDER_NAME);
						list = PgpCertificateHelper.certificatesOf(certStore);
						List<SignerInformation> signerInfos = PgpCertificateHelper.signersOf(signedData.getSignerInfos());
						// position chooses a signer by its index; an index past the end throws and
						// is reported through showError4.
						SignerInformation signerInfo = signerInfos.get(args.position);
						signerId = signerInfo.getSID();
					} finally {
						stream.close();
					}
				} else {
					// No signature file: build the signer id from the stored issuer, serial number and key id.
					X500Name name = new X500Name(signature.issuer);
					signerId = new SignerId(name, signature.serialNumber, signature.subjectKeyIdentifier);
					// With no signature file there are no embedded certificates, so the path tab
					// gets an empty list.
					list = CollectionUtils.newList();
				}

				// Both tabs get the same signer id, date and list, so they always describe the
				// same signer.
				SignerInfoCallback callback = new SignerInfoCallback(this, signerId, date, list);
				signatureView.addContent(callback);

				CertificateInfo certificateInfo = PgpCertificateHelper.toCertificateInfo(signerId);
				certificateView.setReviewer(new CertificateArgs(certificateInfo, date, list));
			}
		} catch (Exception e) {
			Track.it(e);
			showError4(e);
		}
	}

	public void setupViews() {
		signatureView = new CertificateLayoutFragment(this);
		certificateView = new CertificatesListFragment(this);

		TabsPagerAdapter pagerAdapter = new SignaturePagerAdapter(this, getSupportFragmentManager());
		pagerAdapter.addTab(1, Strings.translate("Signature"));
		pagerAdapter.addTab(2, Strings.translate("Certificate path"));

		pager = (MyViewPager) CollectionUtils.findView(this, R.id.pager);
		TabPageIndicator indicator = (TabPageIndicator) CollectionUtils.findView(this, R.id.indicator);
		PgpCertificateHelper.setupPager(this, pager, indicator, pagerAdapter);
	}

	private void showError4(final Exception exception) {
		runOnUi(new SignatureErrorRunnable(this, exception));
	}

	private void readArguments() {
		Bundle bundle = getIntent().getExtras();
		args.signature = SignatureInfo.fromBundle(bundle);
		// The file may be absent, and loadSignature then rebuilds the signer id from stored
		// fields.
		args.file = BundleHelper.getFile(bundle, "SignatureFile");
		// A missing SignerIndex reads as 0, which selects the first signer.
		args.position = bundle.getInt("SignerIndex");
	}
}
