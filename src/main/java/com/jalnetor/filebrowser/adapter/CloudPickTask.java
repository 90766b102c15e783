package com.jalnetor.filebrowser.adapter;

import android.net.Uri;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.FileBrowserActivity;
import com.jalnetor.filebrowser.tasks.BrowserTask;
import com.jalnetor.filebrowser.tasks.CloudDownloadTask;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

import java.util.List;

/**
 * Fetches the files checked in a cloud into the cache folder, as the browser downloads a file it
 * opens, and closes the browser with them as local files, after the local files picked. A failure
 * goes to the cloud's adapter, which shows it.
 */
public class CloudPickTask extends BrowserTask {

	private final CloudBrowserAdapter	adapter;
	private final FileBrowserActivity	browser;
	private final List<String>			paths	= CollectionUtils.newList();

	public CloudPickTask(CloudBrowserAdapter adapter, FileBrowserActivity browser, String[] picked) {
		super(browser, adapter);
		this.adapter = adapter;
		this.browser = browser;
		for (String path : picked)
			if (path.startsWith("file:"))
				paths.add(path);
	}

	@Override
	protected BrowserResult run() throws CloudException {
		for (Object file : adapter.selectedItems)
			paths.add(Uri.fromFile(CloudDownloadTask.fetch(context, adapter.cloudManager, (CloudFile) file)).toString());
		return new BrowserResult();
	}

	@Override
	protected void onPostExecute(BrowserResult result) {
		if (result.error != null)
			super.onPostExecute(result);
		else
			browser.finishWith(CollectionUtils.toArray(paths, String.class));
	}
}
