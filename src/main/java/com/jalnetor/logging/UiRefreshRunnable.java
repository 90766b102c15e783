package com.jalnetor.logging;

/**
 * Shows or hides the banner; run on the UI thread.
 */
class UiRefreshRunnable implements Runnable {

	/**
	 * The banner whose visibility is refreshed. It is held until the runnable runs.
	 */
	final LoggingBanner banner;

	UiRefreshRunnable(LoggingBanner banner) {
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.refreshVisibility();
	}
}
