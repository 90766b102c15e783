/*
 * Carries a list of search results so the search activity can display them when the runnable runs.
 */
package com.jalnetor.pgp.hkp;

import java.util.List;

class ShowResultsRunnable implements Runnable {
	final HkpSearchActivity activity;

	private final List results;

	ShowResultsRunnable(HkpSearchActivity activity, List results) {
		this.activity = activity;
		this.results = results;
	}

	@Override
	public void run() {
		activity.showResults(results);
	}
}
