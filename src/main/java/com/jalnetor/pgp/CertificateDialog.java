/*
 * Inflates a certificate layout for a PgpActivity and shows text passed to showText in a monospace
 * text view.
 */
package com.jalnetor.pgp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;

public class CertificateDialog extends PgpActivityListener {

	private TextView textView;

	public CertificateDialog() {}

	public CertificateDialog( PgpActivity activity ) {
		super( activity );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View v = inflater.inflate( R.layout.certificate_dialog, null );
		textView = CollectionUtils.findView( v, R.id.text );

		PgpCertificateHelper.setMonospaceFont( textView );

		unsubscribe();
		return v;
	}

	/**
	 * textView is set only in onCreateView, so a call made before the view exists throws a
	 * NullPointerException.
	 */
	public void showText( CharSequence text ) {
		textView.setText( text );
	}

}
