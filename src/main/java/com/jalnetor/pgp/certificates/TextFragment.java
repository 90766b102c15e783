/*
 * Fragment that shows plain text in a monospace text view inflated from the textview_activity
 * layout. It has no controls; callers fill it through setText once the view exists.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.crypto.plugin.R;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpActivityListener;
import com.jalnetor.pgp.PgpCertificateHelper;

public class TextFragment extends PgpActivityListener {

	private TextView textView;

	public TextFragment() {
		// called by Android
	}

	public TextFragment(PgpActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container.
		View view = inflater.inflate(R.layout.textview_activity, null);
		textView = (TextView) CollectionUtils.findView(view, R.id.text);

		PgpCertificateHelper.setMonospaceFont(textView);

		unsubscribe();

		return view;
	}

	/**
	 * textView is set only in onCreateView, so a call before the view is created finds it null.
	 */
	public void setText(CharSequence text) {
		textView.setText(text);
	}
}
