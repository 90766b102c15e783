/*
 * Answers a search request by handing the key server URLs from PgpCertificateHelper.serverUrls to
 * the search activity for display.
 */
package com.jalnetor.pgp.hkp;

import com.jalnetor.pgp.PgpCertificateHelper;

class DefaultSearchListener implements SearchListener {

    final HkpSearchActivity activity;

	DefaultSearchListener(HkpSearchActivity activity) {
		this.activity = activity;
    }

	@Override
	public void onSearchRequested() {
		activity.showServers(PgpCertificateHelper.serverUrls());
	}
}
