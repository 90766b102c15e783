/*
 * Hosts a padded vertical LinearLayout that other code fills on demand. addContent posts a
 * LayoutFillRunnable through runOnUi, and that runnable later calls fillLayout so the given
 * LayoutPopulator can add its views. fillLayout casts the view stored by onCreateView, so the view
 * must have been created before any fill runs.
 */
package com.jalnetor.pgp.certificates;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnetor.crypto.plugin.R;
import com.jalnetor.layout.LayoutBuilder;
import com.jalnetor.pgp.PgpActivity;
import com.jalnetor.pgp.PgpActivityListener;
import com.jalnetor.pgp.lookup.LayoutPopulator;
import com.jalnetor.pgp.screens.keytabs.DimenUtils;

public class CertificateLayoutFragment extends PgpActivityListener {
	private View view;

	public CertificateLayoutFragment() {
	}

	public CertificateLayoutFragment(PgpActivity activity) {
		super(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.linear_layout_vertical, null);
		LayoutBuilder
				.of(view)
				.padding(DimenUtils.toPixels(8));

		unsubscribe();
		return view;
	}

	public void addContent(LayoutPopulator callback) {
		runOnUi(new LayoutFillRunnable(this, callback));
	}

	protected void fillLayout(LayoutPopulator callback) {
		LinearLayout layout = (LinearLayout) view;
		callback.populate(layout);
	}
}
