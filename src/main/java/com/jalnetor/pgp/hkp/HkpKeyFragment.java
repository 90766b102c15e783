/*
 * Fragment that shows a key's text in a monospace view, with an import button below it.
 * ImportClickListener reads this fragment's importButton and activity fields to call importKey on
 * the owning activity. Both are package-private so that listener can reach them.
 */
package com.jalnetor.pgp.hkp;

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

public class HkpKeyFragment extends PgpActivityListener {
	private TextView textView;
	View importButton;
	final HkpKeyActivity activity;

	public HkpKeyFragment(HkpKeyActivity activity) {
		this.activity = activity;
	}

	public HkpKeyFragment(HkpKeyActivity activity, PgpActivity target) {
		super(target);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so layout params from a container are not applied to the root
		// view.
		View view = inflater.inflate(R.layout.hkp_key, null);
		textView = (TextView) CollectionUtils.findView(view, R.id.text);
		importButton = CollectionUtils.findView(view, R.id.import_action);

        CollectionUtils.setOnClick(new ImportClickListener(this), importButton);
        CollectionUtils.show(importButton);

        PgpCertificateHelper.setMonospaceFont(textView);

		unsubscribe();
		return view;
	}

	/**
	 * Needs onCreateView to have run first, since textView is only assigned there.
	 */
	public void showText(CharSequence text) {
		textView.setText(text);
	}

	/**
	 * Takes a View visibility constant such as View.GONE. Like showText, it needs the view to be
	 * created first.
	 */
	public void setImportButtonVisibility(int visibility) {
		importButton.setVisibility(visibility);
	}
}
