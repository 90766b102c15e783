/*
 * Holds the save dialog's progress bar and the spinner shown for unknown totals.
 */
package com.jalnetor.commons.dialogs;

import android.widget.ProgressBar;

class SaveProgressViews {
	public ProgressBar progressBar;
	public ProgressBar circleProgress;
}
