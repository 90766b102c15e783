/*
 * SaveAction that writes a save source to a destination file for an account Uri by delegating to
 * SaveFiles.writeSource. The cancel token it receives is passed on as writeSource's cancel
 * listener argument, and the progress listener is passed through unchanged.
 */
package com.jalnetor.commons.dialogs;

import android.net.Uri;

import com.jalnetor.commons.cancellation.CancelToken;
import com.jalnetor.i.progress.ProgressListener;

class SaveFileAction implements SaveAction {

	private final SaveSource source;
	private final Uri account;
	private final String destinationFile;

	SaveFileAction(SaveSource source, Uri account, String destinationFile) {
		this.source = source;
		this.account = account;
		this.destinationFile = destinationFile;
	}

	public void execute(CancelToken cancelToken, ProgressListener progressListener) throws Exception {
		SaveFiles.writeSource(source, account, destinationFile, cancelToken, progressListener);
	}

}
