/*
 * Deferred fill for CertificateLayoutFragment: when run, it passes the stored populator to
 * fillLayout, so the fragment's view must already exist.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.lookup.LayoutPopulator;

class LayoutFillRunnable implements Runnable {
	final CertificateLayoutFragment fragment;
	private final LayoutPopulator content;

	LayoutFillRunnable(CertificateLayoutFragment fragment, LayoutPopulator content) {
		this.fragment = fragment;
		this.content = content;
	}

	@Override
	public void run() {
		fragment.fillLayout(content);
	}
}
