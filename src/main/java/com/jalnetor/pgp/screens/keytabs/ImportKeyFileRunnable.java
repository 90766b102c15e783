/*
 * Reads a PGP key file and reports how it went. On success it runs the Callback listener and posts
 * ImportKeySuccessRunnable through runOnUi. On any exception it tracks the error and posts
 * ImportKeyFailureRunnable with it.
 */
package com.jalnetor.pgp.screens.keytabs;

import com.jalnetor.commons.diagnostic.Track;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.pgp.PgpCertificateHelper;
import com.jalnetor.pgp.service.callback.Callback;

import java.io.File;

class ImportKeyFileRunnable implements Runnable {

	final KeysTabsActivity activity;
	private final boolean armored;
	private final File file;

	ImportKeyFileRunnable(KeysTabsActivity activity, boolean armored, File file) {
		this.activity = activity;
		this.armored = armored;
		this.file = file;
	}

	@Override
	public void run() {
		try {
			// importByExtension sets armored for .asc files and clears it for .gpg files.
			if (armored)
				PgpCertificateHelper.readPackets(file);
			else
				PgpCertificateHelper.readPacketsQuietly(file);
			CollectionUtils.listener(Callback.class).run();
			activity.runOnUi(new ImportKeySuccessRunnable(this));
		} catch (Exception e) {
			Track.it(e);
			activity.runOnUi(new ImportKeyFailureRunnable(this, e));
		}
	}
}
