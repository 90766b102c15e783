/*
 * Chain loader built from a key list, a certificate collection and a date. Each time the chain
 * changes, it forwards the new entries to the list fragment's showResults through its parent job.
 */
package com.jalnetor.pgp.certificates;

import com.jalnetor.pgp.screens.keytabs.CertChainEntry;
import com.jalnetor.pgp.screens.keytabs.CertChainLoader;

import java.util.Collection;
import java.util.Date;
import java.util.List;

class KeyTabsLoader extends CertChainLoader {
	final LoadKeysRunnable parent;
	KeyTabsLoader(LoadKeysRunnable parent, List keys, Collection certificates, Date date) {
		super(keys, certificates, date);
		this.parent = parent;

	}

	@Override
	protected void onChainChanged(List<CertChainEntry> keyCertChain) {
		parent.controller.showResults(keyCertChain);
	}
}
