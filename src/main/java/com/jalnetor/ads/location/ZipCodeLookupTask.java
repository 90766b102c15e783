/*
 * Background job that runs the locator's postal-code lookup and logs any exception it throws.
 */
package com.jalnetor.ads.location;

import com.jalnetor.commons.diagnostic.Track;

class ZipCodeLookupTask implements Runnable {

	final ZipCodeLocator owner;

	ZipCodeLookupTask(ZipCodeLocator owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.lookupPostalCode();
		} catch (Exception ex) {
			Track.it(ex);
		}
	}
}
