/*
 * Dialog that shows certificate text in a monospace view, with trust and untrust buttons. Clicks
 * reach the overridable onTrustClicked and onUntrustClicked hooks through two small listener
 * classes. setTrusted decides which of the two buttons is visible.
 */
package com.jalnetor.pgp.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalnetor.activity.BaseDialog;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.service.ThemeHelper;

public class CertificateDialog extends BaseDialog {

	private String certificateText;

	private View trustButton;
	private View untrustButton;

	public CertificateDialog(Context context, String certificateText) {
		super(context);
		// Sets the theme on the dialog's context before any view is created.
		getContext().setTheme(android.R.style.Theme_Black);
		this.certificateText = certificateText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the theme is in place when the content view is built.
		ThemeHelper.applyTheme(getContext());

		super.onCreate(savedInstanceState);
		setContentView(R.layout.certificate_dialog);

		TextView textView = (TextView) CollectionUtils.findView(this, R.id.text);
		PgpCertificateHelper.setMonospaceFont(textView);

		textView.setText(certificateText);

		trustButton = CollectionUtils.findView(this, R.id.trust);
		trustButton.setOnClickListener(new TrustClickListener(this));

		untrustButton = CollectionUtils.findView(this, R.id.untrust);
		untrustButton.setOnClickListener(new UntrustClickListener(this));
	}

	/**
	 * The buttons are only found in onCreate, so call this after the dialog is created. True shows
	 * the trust button and hides untrust; false does the reverse.
	 */
	public void setTrusted(boolean isTrusted) {
		if (isTrusted) {
			CollectionUtils.show(trustButton);
			CollectionUtils.hide(untrustButton);
		} else { 
			CollectionUtils.hide(trustButton);
			CollectionUtils.show(untrustButton);
		}
	}

	/**
	 * Empty by default. Subclasses override it to act on a trust click; onUntrustClicked works the
	 * same way.
	 */
	protected void onTrustClicked() {
		// override this
	}

	protected void onUntrustClicked() {
		// override this
	}
}
