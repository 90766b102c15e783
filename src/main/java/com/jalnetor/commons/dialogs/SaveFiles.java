/*
 * Saves a local file to a destination for an account Uri. saveFile wraps the file in a SaveSource,
 * builds a SaveFileAction and runs it under a plain progress dialog titled with the localized Save
 * text. That action calls back into writeSource, which hands a file to CertificateSource.save
 * directly, or hands over text by way of a temporary file.
 */
package com.jalnetor.commons.dialogs;

import android.net.Uri;

import com.jalnetor.activity.UiHost;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.i.progress.ProgressListener;
import com.elmelia.CertificateSource;
import com.elmelia.UnexpectedException;
import com.jalnetor.io.download.progress.DownloadProgressListener;

import java.io.File;

public class SaveFiles {

	public static void saveFile(UiHost owner, Uri account, String destinationFile, File containerSource,
			Runnable onSuccess, ErrorCallback onFailure) {
		SaveSource source = new SaveSource(containerSource);
		saveSource(owner, account, destinationFile, source, onSuccess, onFailure);
	}

	private static void saveSource(UiHost owner, Uri account, String destinationFile, SaveSource source,
			Runnable onSuccess, ErrorCallback onFailure) {
		SaveAction action;
		action = new SaveFileAction(source, account, destinationFile);
		// Uses runWithProgress, so the listener passed down is the no-op one and no progress
		// appears in the dialog.
		ProgressTasks.runWithProgress(owner, CollectionUtils.localize("Save"), action, onSuccess, onFailure);
	}

	protected static void writeSource(SaveSource source, Uri account, String destinationFile,
			DownloadProgressListener cancelListener, ProgressListener progressListener) throws Exception {
		// A file takes precedence over text when both are set.
		if (source.file != null) {
			CertificateSource.save(source.file, account, destinationFile, cancelListener, progressListener);
		} else if (source.name != null) {
			// The text is written to a temporary file first, which is removed afterwards.
			File tempFile = tempFile();
			try {
				FileUtils.writeUtf8(source.name, tempFile);
				CertificateSource.save(tempFile, account, destinationFile, cancelListener, progressListener);
			} finally {
				// Runs even when writing or saving throws.
				CollectionUtils.deleteFile(tempFile);
			}
		} else {
			// Reached when neither file nor text is set; the exception is caught by the running
			// task and so reaches the error callback.
			throw new UnexpectedException();
		}
	}

	private static File tempFile() {
		return TempFiles.newTempFile();
	}
}
