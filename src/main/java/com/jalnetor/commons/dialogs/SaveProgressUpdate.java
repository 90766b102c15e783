/*
 * Posted runnable that carries one progress report; when run, it passes the captured processed and
 * total values to the owning dialog's updateProgress.
 */
package com.jalnetor.commons.dialogs;

class SaveProgressUpdate implements Runnable {

	final SaveProgressListener parent;
	private final long processed;
	private final long final_;

	SaveProgressUpdate(SaveProgressListener parent, long processed, long final_) {
		this.parent = parent;
		this.processed = processed;
		this.final_ = final_;
	}

	public void run() {
		parent.dialog.updateProgress(processed, final_);
	};
}
