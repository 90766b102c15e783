/*
 * Background job that stores the device's last known location once per locator.
 */
package com.jalnetor.ads.location;

import android.location.Location;

import com.jalnetor.commons.diagnostic.Track;

class LocationRefreshTask implements Runnable {

	final ZipCodeLocator owner;

	LocationRefreshTask(ZipCodeLocator owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// The flag is set before the lookup, so a failed attempt is not started again by
			// refresh.
			owner.refreshed = true;
			Location location = owner.findLastKnownLocation();
			owner.saveLocation(location);
		} catch (Exception ex) {
			Track.it(ex);
		}
	}
}
