/*
 * Shows the string from the intent's Text extra in the layout's TextView, switched to a monospace
 * font by PgpCertificateHelper.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.widget.TextView;

import com.jalnetor.activity.MyActivity;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpCertificateHelper;

public class TextViewActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textview_activity);
		TextView text = (TextView) CollectionUtils.findView(this, R.id.text);
		text.setText(getIntent().getStringExtra("Text"));
		PgpCertificateHelper.setMonospaceFont(text);
	}

}
