package com.jalnetor.filebrowser.tasks;

import android.content.Context;

import com.jalnetor.StringIds;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.exceptions.InternalException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.commons.utils.FileUtils;
import com.jalnetor.filebrowser.callbacks.BrowserAction;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;
import com.jalnetor.filebrowser.utils.FileOpener;
import com.jalnetor.filebrowser.utils.Notifier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads a cloud file into the cache folder and opens it; only a failure goes to the action.
 */
public class CloudDownloadTask extends BrowserTask {

	private final CloudFile file;
	private final CloudProvider provider;
	/**
	 * Written in run() on the background thread and read in onPostExecute; AsyncTask orders the
	 * two.
	 */
	private File local;

	public CloudDownloadTask(CloudFile file, CloudProvider provider, Context context, BrowserAction action) {
		super(context, action);
		this.file = file;
		this.provider = provider;
	}

	@Override
	protected BrowserResult run() throws CloudException {
		// The cache folder, which the system may empty when storage runs low.
		local = fetch(context.getCacheDir(), provider, file);
		return new BrowserResult();
	}

	/**
	 * Downloads the cloud file into the folder, under its name.
	 */
	public static File fetch(File folder, CloudProvider provider, CloudFile file) throws CloudException {
		// mkdirs() also gives false when the folder exists, so its result says nothing here.
		folder.mkdirs();
		// Two cloud files with the same name map to the same local file.
		File local = new File(folder, file.getName());
		InputStream in = provider.downloadFile(file);
		// Some clouds give no stream, instead of an error, when the download fails.
		if (in == null)
			throw new InternalException(file.getName());
		try {
			try {
				// The inner finally closes the stream even when the copy fails; a failed close
				// turns into an error as well.
				FileUtils.copyToFile(in, local);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Only the IOException's message is carried into the cloud error.
			throw new InternalException(e.getMessage());
		}
		return local;
	}

	@Override
	protected void onPostExecute(BrowserResult result) {
		// Success never reaches the action: the file is opened, with a notice when no application
		// handles it.
		if (result.error != null)
			super.onPostExecute(result);
		else if (!FileOpener.open(context, local))
			Notifier.show(context, StringIds.fbrowse_open_file_failed);
	}
}
