package com.jalnetor.filebrowser.adapter;

import android.net.Uri;

import com.jalnetor.clouds.exceptions.CloudException;
import com.jalnetor.clouds.model.item.CloudFile;
import com.jalnetor.commons.utils.CollectionUtils;
import com.jalnetor.filebrowser.FileBrowserActivity;
import com.jalnetor.filebrowser.tasks.BrowserTask;
import com.jalnetor.filebrowser.tasks.CloudDownloadTask;
import com.jalnetor.filebrowser.tasks.results.base.BrowserResult;

import java.io.File;
import java.util.List;

/**
 * Fetches the files checked in every signed-in cloud, each through its cloud's provider, into a
 * folder of its own in the cache, as the browser downloads a file it opens, and closes the browser
 * with them as local files, after the local files picked. A failure goes to the adapter of the
 * cloud that failed, which shows it.
 */
public class CloudPickTask extends BrowserTask {

	private final List<AbstractBrowserAdapter>	adapters;
	private final FileBrowserActivity			browser;
	private final List<String>					paths	= CollectionUtils.newList();
	private CloudBrowserAdapter					failed;

	public CloudPickTask(FileBrowserActivity browser, List<AbstractBrowserAdapter> adapters, String[] picked) {
		super(browser, null);
		this.adapters = adapters;
		this.browser = browser;
		// Local paths are kept first, so they come before the fetched files in the result.
		for (String path : picked)
			if (path.startsWith("file:"))
				paths.add(path);
	}

	@Override
	protected BrowserResult run() throws CloudException {
		// Items are cast to CloudFile; the activity starts this task only when folders cannot be
		// picked.
		for (AbstractBrowserAdapter adapter : adapters)
			if (adapter instanceof CloudBrowserAdapter && ((CloudBrowserAdapter) adapter).isSignedIn())
				for (Object file : adapter.selectedItems) {
					// Set before each fetch, so a fetch that throws leaves failed naming the
					// adapter it came from.
					failed = (CloudBrowserAdapter) adapter;
					// Each file gets a folder of its own, named by the paths so far: after two
					// local paths the first cloud file goes into pick2.
					File folder = new File(context.getCacheDir(), "pick" + paths.size());
					paths.add(Uri.fromFile(CloudDownloadTask.fetch(folder, failed.cloudManager, (CloudFile) file)).toString());
				}
		return new BrowserResult();
	}

	@Override
	protected void onPostExecute(BrowserResult result) {
		// On an error the screen stays open and the failed cloud's adapter shows it.
		if (result.error != null)
			failed.handleResult(result);
		else
			browser.finishWith(CollectionUtils.toArray(paths, String.class));
	}
}
