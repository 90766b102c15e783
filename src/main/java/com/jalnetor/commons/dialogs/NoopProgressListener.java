/*
 * Progress listener that ignores every report, used where no progress is displayed.
 */
package com.jalnetor.commons.dialogs;

import com.jalnetor.i.progress.ProgressListener;

class NoopProgressListener implements ProgressListener {

	public void onProgress(Object sender, long processed, long final_) {
		// an interface requirement
	}

}
