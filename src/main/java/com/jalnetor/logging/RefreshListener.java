package com.jalnetor.logging;

/**
 * Updates the banner when the logging settings change.
 */
class RefreshListener implements LogReloadRequest {

	final LoggingBanner banner;

	RefreshListener(LoggingBanner banner) {
		this.banner = banner;
	}

	@Override
	public void onReloadRequested() {
		// Carries no data. The banner works out its new state itself.
		banner.refresh();
	}
}
