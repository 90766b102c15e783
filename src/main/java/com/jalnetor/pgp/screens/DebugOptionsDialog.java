/*
 * Dialog for debug settings that reads and writes static fields of PgpCertificateHelper directly,
 * so each click changes the global setting at once, with no save or cancel step. onCreate binds
 * the widgets into a DebugOptionsViews holder, copies the current values into them, and then
 * registers this dialog as their click listener. onClick routes each widget to the field it
 * controls.
 */
package com.jalnetor.pgp.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.jalnetor.activity.BaseDialog;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.SignerIdType;
import com.elmelia.UnexpectedException;

public class DebugOptionsDialog extends BaseDialog implements View.OnClickListener {

	private DebugOptionsViews views = new DebugOptionsViews();

	public DebugOptionsDialog(Context context) {
		super(context);
		getContext().setTheme(android.R.style.Theme_Black);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before content is added, so this comes before
		// super.onCreate and setContentView.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	super.onCreate(savedInstanceState);

    	setContentView(R.layout.debug_options_dialog);

    	// Order matters here: loadOptions and setClickListeners both use the widgets bound in this
    	// step.
    	bindViews();
    	loadOptions();
    	setClickListeners();
    }

	private void bindViews() {
		views.includeSignerCert = (CheckBox) CollectionUtils.findView(this, R.id.include_signer_cert_into_signature);
		views.issuerSerialRadio = (RadioButton) CollectionUtils.findView(this, R.id.issuer_serial_number);
		views.keyIdentifierRadio = (RadioButton) CollectionUtils.findView(this, R.id.key_identifier);
		views.cacheWebCertificates = (CheckBox) CollectionUtils.findView(this, R.id.cache_web_certificates);
	}

	private void loadOptions() {
		views.includeSignerCert.setChecked(PgpCertificateHelper.includeCertificates);

		// One radio button is checked to match the current signer id type. Any other value, null
		// included, throws UnexpectedException out of onCreate.
		if (PgpCertificateHelper.signerIdentifierType == SignerIdType.IssuerAndSerialNumber)
			views.issuerSerialRadio.setChecked(true);
		else if (PgpCertificateHelper.signerIdentifierType == SignerIdType.KeyIdentifier)
			views.keyIdentifierRadio.setChecked(true);
		else
			throw new UnexpectedException(PgpCertificateHelper.signerIdentifierType);

		// The cacheWebCertificates checkbox is tied to PgpCertificateHelper.useKeyIdentifier, both
		// here and in onClick.
		views.cacheWebCertificates.setChecked(PgpCertificateHelper.useKeyIdentifier);
	}

	private void setClickListeners() {
		CollectionUtils.setOnClick(this, views.includeSignerCert);
		// Both radio buttons share one branch in onClick, which works out the choice from their
		// checked state.
		CollectionUtils.setOnClick(this, views.issuerSerialRadio, views.keyIdentifierRadio);
		CollectionUtils.setOnClick(this, views.cacheWebCertificates);
	}

	@Override
	public void onClick(View view) {
		// Views are matched by identity, so clicks on anything else are ignored.
		if (view == views.includeSignerCert) {
			PgpCertificateHelper.includeCertificates = views.includeSignerCert.isChecked();
		} else if (view == views.issuerSerialRadio || view == views.keyIdentifierRadio) {
			saveKeyIdentifierChoice();
		} else if (view == views.cacheWebCertificates) {
			PgpCertificateHelper.useKeyIdentifier = views.cacheWebCertificates.isChecked();
		}
	}

	/**
	 * Runs after a radio click, when one of the two is expected to be checked. If neither is, it
	 * throws with the current, unchanged type.
	 */
	private void saveKeyIdentifierChoice() {
		if (views.issuerSerialRadio.isChecked())
			PgpCertificateHelper.signerIdentifierType = SignerIdType.IssuerAndSerialNumber;
		else if (views.keyIdentifierRadio.isChecked())
			PgpCertificateHelper.signerIdentifierType = SignerIdType.KeyIdentifier;
		else
			throw new UnexpectedException(PgpCertificateHelper.signerIdentifierType);
	}
}
